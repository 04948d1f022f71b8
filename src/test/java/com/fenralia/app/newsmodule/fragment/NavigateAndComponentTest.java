/*
 * Robolectric tests run against the stub news server set up by NewsAppTestBase. They cover
 * switching navigate tabs, an unknown navigate id, which holder each header component gets, the
 * topic "more" link, and paging in the horizontal topic list. The tests reach fragment fields and
 * RecyclerView's private mScrollListener directly, so paging is triggered without real gestures.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.component.AutoPlayLiveHolder;
import com.fenralia.app.newsmodule.adaptor.component.Component22Adapter;
import com.fenralia.app.newsmodule.adaptor.component.Component22Holder;
import com.fenralia.app.newsmodule.adaptor.component.Component28Holder;
import com.fenralia.app.newsmodule.adaptor.component.GonggeHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class NavigateAndComponentTest extends NewsAppTestBase {

    /**
     * ComponentContainer adds its RecyclerView as its only child, so child 0 is the component
     * list.
     */
    private static RecyclerView components(BaseNewsListFragment fragment) {
        return (RecyclerView) fragment.componetContainer.getChildAt(0);
    }

    @Test
    public void secondTabLoadsWhenChosenAndTheTabsFollowTheChoice() {
        NavigateActivity activity = launch(null).get();
        // Only the first page is chosen at launch; the second loads when its tab is clicked.
        assertTrue(page(activity, 0).hadChoosed);
        container(activity).getView().<android.view.ViewGroup>findViewById(R.id.navTabs).getChildAt(1).performClick();
        // The replies arrive asynchronously, so the test waits for the second page's 12 rows.
        waitFor(() -> page(activity, 1).hadChoosed && listTitles(page(activity, 1)).size() == 12);
        assertEquals("Video story 1", listTitles(page(activity, 1)).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navTabDivider).getVisibility());
    }

    @Test
    public void unknownNavigateShowsAMessage() {
        // A data URI that is only a query, with an id the stub server does not know.
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class,
                new Intent().setData(Uri.parse("?id=999"))).setup().get();
        // The message is filled in after the failed reply, so the test waits until it is
        // non-empty.
        waitFor(() -> ((TextView) activity.findViewById(R.id.navMessage)).length() > 0);
        assertEquals("This section could not be loaded.", ((TextView) activity.findViewById(R.id.navMessage)).getText().toString());
    }

    @Test
    public void componentsShowByWidgetAndTopicMoreOpensItsNavigate() {
        NavigateActivity activity = launch(null).get();
        RecyclerView list = components(page(activity, 0));
        // The five header components map in order to five distinct holder types; position 4 falls
        // to the adapter's WhiteViewHolder.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof Component22Holder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof AutoPlayLiveHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof Component28Holder);
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof GonggeHolder);
        assertTrue(list.findViewHolderForAdapterPosition(4) instanceof RecyclerAdapterImplFkInnerComponent.WhiteViewHolder);
        // Position 2 is the quick-links component; its first element is the "Weather" text view.
        View links = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Quick links", ((TextView) links.findViewById(R.id.componentTitle)).getText().toString());
        assertEquals("Weather", ((TextView) ((android.view.ViewGroup) links.findViewById(R.id.componentElements)).getChildAt(0)).getText().toString());

        TextView more = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickOpenTopic);
        assertEquals("More topics", more.getText().toString());
        more.performClick();
        // Robolectric records the started activity rather than launching it, so the test builds
        // the topic activity from the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("501", intent.getData().getQueryParameter("id"));
        NavigateActivity topic = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        // The topic page holds six articles once its reply is in.
        waitFor(() -> page(topic, 0) != null && page(topic, 0).adaptor.getCount() == 6);
        assertEquals("Topic: City week", topic.getTitle().toString());
        assertEquals("City week article 1", listTitles(page(topic, 0)).get(0));
    }

    @Test
    public void topicLoadsNextPagesOnScrollUpToItsCountAndAgainAfterAFailedPage() {
        RecyclerView topic = components(page(launch(null).get(), 0)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topicHorizonalList);
        // The listener set through RecyclerView's single-listener setter lives in mScrollListener;
        // calling onScrollStateChanged with IDLE stands in for a scroll coming to rest.
        RecyclerView.OnScrollListener listener = ReflectionHelpers.getField(topic, "mScrollListener");
        View spinner = ((View) topic.getParent()).findViewById(R.id.titleContainerLoading);
        // Port 1 refuses connections, so the next-page request fails.
        setServerUrl("http://127.0.0.1:1/");
        topic.scrollToPosition(4);
        // Lets layout run so the scrolled-to position is on screen before the idle report.
        idleFor(16);
        listener.onScrollStateChanged(topic, RecyclerView.SCROLL_STATE_IDLE);
        // The spinner hides again after the failure and the list stays at its first page.
        waitFor(() -> spinner.getVisibility() == View.GONE);
        setServerUrl(baseUrl);
        listener.onScrollStateChanged(topic, RecyclerView.SCROLL_STATE_IDLE);
        // The same idle report against the working server retries the failed page, and the list
        // grows from 5 to 10.
        waitFor(() -> topic.getAdapter().getItemCount() == 10);
        topic.scrollToPosition(9);
        idleFor(16);
        listener.onScrollStateChanged(topic, RecyclerView.SCROLL_STATE_IDLE);
        // Reaching the last item asks for the following page, which brings the count to 12.
        waitFor(() -> topic.getAdapter().getItemCount() == 12);
    }

    @Test
    public void reboundTopicShowsItsTitleAndDropsThePageThePreviousItemAskedFor() throws Exception {
        // The first header component is the topic holder (see the earlier test).
        Component22Holder holder = (Component22Holder) components(page(launch(null).get(), 0)).findViewHolderForAdapterPosition(0);
        RecyclerView topic = holder.itemView.findViewById(R.id.topicHorizonalList);
        RecyclerView.OnScrollListener listener = ReflectionHelpers.getField(topic, "mScrollListener");
        topic.scrollToPosition(4);
        idleFor(16);
        // Asks for the next page while the holder is still bound to the launcher's topic item.
        listener.onScrollStateChanged(topic, RecyclerView.SCROLL_STATE_IDLE);
        // Rebinding to an item with title_type 3 hides the title frame.
        holder.setViewHolderData(new ComponentItem(new JSONObject("{\"title_type\":3}")));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.frame_title).getVisibility());
        // A fresh item for navigate 501 at page 12 with a single element, bound while the earlier
        // request may still be in flight.
        holder.setViewHolderData(new ComponentItem(new JSONObject(
                "{\"title_type\":1,\"page\":12,\"navigate\":{\"id\":501},\"element\":[{\"id\":1,\"title\":\"First\"}]}")));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.frame_title).getVisibility());
        idleFor(16);
        // An idle report after rebinding asks for the new item's next page.
        listener.onScrollStateChanged(topic, RecyclerView.SCROLL_STATE_IDLE);
        View spinner = holder.itemView.findViewById(R.id.titleContainerLoading);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        // The expected result: ten items starting with "City week 1", not the single bound element
        // and not a page for the previous item.
        assertEquals(10, topic.getAdapter().getItemCount());
        assertEquals("City week 1", ((Component22Adapter) topic.getAdapter()).getData().get(0).getTitle());
    }
}
