/*
 * Robolectric tests of the news list screen against the stub server. They cover the first page,
 * its header and float button, pull-up paging with a failed page and the end, pull-to-refresh and
 * f5 with OnDestroy, the empty and network-error states with tap-to-retry, the first-page cache,
 * row taps, row styles per catalog, the scroll toggle and recreation. They start
 * SmartRefreshLayout's auto refresh or load-more, advance the looper so its animations finish,
 * then wait on the adaptor count.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.torvarex.project.shanshipin.bean.OnDestroy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class NewsListScreenTest extends NewsAppTestBase {

    @Test
    public void launcherShowsFirstCatalogPageWithComponentsAndFloatButton() {
        NavigateActivity activity = launch(null).get();
        BaseNewsListFragment news = page(activity, 0);
        assertEquals("News story 1", listTitles(news).get(0));
        // The first page holds 15 rows, and the header holds 5 components.
        assertEquals(15, news.adaptor.getCount());
        assertEquals(5, news.componetContainer.componentListItemStyleAdaptor.getItemCount());
        assertEquals(View.GONE, news.findViewById(R.id.mLoadingView).getVisibility());
        assertEquals("Home", activity.getTitle().toString());
        ViewGroup root = (ViewGroup) news.getView();
        // The float button is added as the last child of the fragment root.
        assertEquals("Ask us", ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());
    }

    private static void pullUp(BaseNewsListFragment news, int rows) {
        // autoLoadMore starts the footer animation, idleFor lets it reach loading, waitFor waits
        // for the rows, and the second idle lets the footer close before the next pull.
        news.mXSmartRefreshLayout.autoLoadMore();
        idleFor(1000);
        waitFor(() -> news.adaptor.getCount() == rows);
        idleFor(1000);
    }

    @Test
    public void pullUpAppendsPagesAsksAFailedPageAgainAndStopsAtTheEnd() {
        BaseNewsListFragment news = page(launch(null).get(), 0);
        // Waits until page 2 has been fetched into the cache ahead of time, so the first pull
        // appends it.
        waitFor(() -> news.contentListCache.getCache2().containsKey(2));
        // 15 rows grow to 30.
        pullUp(news, 30);
        assertEquals("News story 16", listTitles(news).get(15));

        // Emptying the cache forces the next page onto the network, which then fails.
        news.contentListCache.clear();
        setServerUrl("http://127.0.0.1:1/");
        news.mXSmartRefreshLayout.autoLoadMore();
        idleFor(1000);
        waitFor(() -> !news.isLoading);
        idleFor(1000);
        // The failed page adds nothing; the count stays 30.
        assertEquals(30, news.adaptor.getCount());
        setServerUrl(baseUrl);
        // The same page is asked for again and succeeds, reaching 40 rows.
        pullUp(news, 40);
        assertEquals("News story 40", listTitles(news).get(39));

        news.mXSmartRefreshLayout.autoLoadMore();
        idleFor(1000);
        // At the end of the list no request starts, and pageNum stays 3, for three pages of 15, 15
        // and 10 rows.
        assertFalse(news.isLoading);
        assertEquals(3, news.pageNum);
    }

    public static class DestroyWatcher {
        int count;

        @Subscribe
        public void onDestroy(OnDestroy event) {
            count++;
        }
    }

    @Test
    public void pullToRefreshReloadsFirstPageAndPostsOnDestroy() {
        BaseNewsListFragment news = page(launch(null).get(), 0);
        pullUp(news, 30);
        DestroyWatcher watcher = new DestroyWatcher();
        // Registered just around one refresh, so the count covers that refresh only.
        EventBus.getDefault().register(watcher);
        news.mXSmartRefreshLayout.autoRefresh();
        idleFor(2000);
        // Refreshing drops the appended page and goes back to the first 15 rows.
        waitFor(() -> news.adaptor.getCount() == 15);
        // Exactly one OnDestroy per refresh.
        assertEquals(1, watcher.count);
        EventBus.getDefault().unregister(watcher);

        pullUp(news, 30);
        // f5 also reloads the first page.
        news.f5();
        idleFor(2000);
        waitFor(() -> news.adaptor.getCount() == 15);

        setServerUrl("http://127.0.0.1:1/");
        // A refresh that fails against the unreachable port.
        news.mXSmartRefreshLayout.autoRefresh();
        idleFor(2000);
        waitFor(() -> !news.isLoading);
        setServerUrl(baseUrl);
        pullUp(news, 30);
        // Row 15 is "News story 16", so after the failed refresh paging goes on from page 2 of the
        // list still shown.
        assertEquals("News story 16", listTitles(news).get(15));
    }

    @Test
    public void emptyCatalogAndUnreachableServerShowStatesAndTapRetries() {
        NavigateActivity activity = launch(null).get();
        // Page 5 is a catalog with no articles.
        container(activity).getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.navPager).setCurrentItem(5);
        // Waits until the fragment has its callback and its load has finished.
        waitFor(() -> page(activity, 5) != null && page(activity, 5).dataCallback != null && !page(activity, 5).isLoading);
        assertEquals("Nothing here yet, tap to retry", page(activity, 5).<TextView>findViewById(R.id.emptyTipsText).getText().toString());

        setServerUrl("http://127.0.0.1:1/");
        // Page 3 loads while the server is unreachable.
        container(activity).getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.navPager).setCurrentItem(3);
        BaseNewsListFragment photos = page(activity, 3);
        waitFor(() -> !photos.isLoading);
        assertEquals("Network error, tap to retry", photos.<TextView>findViewById(R.id.emptyTipsText).getText().toString());
        setServerUrl(baseUrl);
        // Tapping the state view retries; the 8 rows arrive and the view hides.
        photos.findViewById(R.id.mLoadingView).performClick();
        waitFor(() -> photos.adaptor.getCount() == 8);
        assertEquals(View.GONE, photos.findViewById(R.id.mLoadingView).getVisibility());
    }

    @Test
    public void cachedFirstPageShowsOnTheNextFirstRefresh() {
        BaseNewsListFragment news = page(launch(null).get(), 0);
        // With needCache set, doRefresh keeps the first page for later use.
        news.needCache = true;
        news.doRefresh();
        waitFor(() -> !news.isLoading);
        news.adaptor.getListContentData().clear();
        // Empties the list and marks the next refresh as the first, the case where the cache is
        // shown.
        news.isFirst = true;
        setServerUrl("http://127.0.0.1:1/");
        news.doRefresh();
        // The cached row is shown at once, before the failed request returns.
        assertEquals("News story 1", listTitles(news).get(0));
        waitFor(() -> !news.isLoading);
        // The failure keeps the 15 cached rows.
        assertEquals(15, news.adaptor.getCount());

        news.adaptor.getListContentData().clear();
        news.isFirst = true;
        setServerUrl(baseUrl);
        news.doRefresh();
        // A load-more issued while the refresh is in flight leaves the count at 15, not 30.
        news.onLoadMore();
        waitFor(() -> !news.isLoading);
        assertEquals(15, news.adaptor.getCount());
    }

    @Test
    public void tappingARowOpensTheArticle() {
        NavigateActivity activity = launch(null).get();
        ListView list = page(activity, 0).mCatalogContentItemListView;
        // Positions include header views, so header count + 1 is the second article row.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The second row is article 101002, opened as an ACTION_VIEW on the server's article URL.
        assertEquals(baseUrl + "article?id=101002&type=1", intent.getDataString());
    }

    @Test
    public void bigImageAndTimelineCatalogsGetTheirRows() {
        NavigateActivity activity = launch(null).get();
        container(activity).getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.navPager).setCurrentItem(4);
        // Selecting page 4 also creates its neighbour, page 3, so both load their 8 rows.
        waitFor(() -> page(activity, 3) != null && page(activity, 4) != null && page(activity, 4).adaptor.getCount() == 8
                && page(activity, 3).adaptor.getCount() == 8);
        assertTrue(page(activity, 3).adaptor instanceof BigImageNoSliceLineAdaptor);
        BaseNewsListFragment timeline = page(activity, 4);
        // The timeline catalog draws a layered divider and shows its row marker; the plain catalog
        // hides the marker.
        assertTrue(timeline.mCatalogContentItemListView.getDivider() instanceof LayerDrawable);
        View row = timeline.adaptor.getView(0, null, timeline.mCatalogContentItemListView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.newsTimelineMarker).getVisibility());
        View newsRow = page(activity, 3).adaptor.getView(0, null, page(activity, 3).mCatalogContentItemListView);
        assertEquals(View.GONE, newsRow.findViewById(R.id.newsTimelineMarker).getVisibility());
    }

    @Test
    public void scrollerTogglesBetweenTopAndTheSpotPastTheFirstPage() {
        NavigateActivity activity = launch(null).get();
        container(activity).getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.navPager).setCurrentItem(1);
        BaseNewsListFragment videos = page(activity, 1);
        waitFor(() -> videos.adaptor.getCount() == 12);
        ListView list = videos.mCatalogContentItemListView;
        // Steps through rows one at a time, laying out after each so the list really reaches row
        // 6.
        for (int i = 0; i <= 6; i++) {
            list.setSelection(i);
            idleFor(16);
        }
        // 30 more pixels leave the first visible row partly above the top.
        list.scrollListBy(30);
        idleFor(16);
        // The header (no components) is 0 px high, every row as high as the first on screen.
        int expected = (list.getFirstVisiblePosition() - 1) * list.getChildAt(0).getHeight() - list.getChildAt(0).getTop();
        // The private method is reached by reflection. Example: first visible 7, row height 200,
        // top -30 gives 6*200+30 = 1230.
        assertEquals(expected, (int) ReflectionHelpers.callInstanceMethod(videos, "getListViewScrollY"));
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // An IDLE report past the first page sets scroller flag 2.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(videos.hasScrollerFlag(2));
        int spot = list.getFirstVisiblePosition();
        // The first call jumps to the top and returns true; the second returns to the saved spot.
        assertTrue(videos.handleScroller());
        idleFor(16);
        assertEquals(0, list.getFirstVisiblePosition());
        videos.handleScroller();
        idleFor(16);
        assertEquals(spot, list.getFirstVisiblePosition());
    }

    @Test
    public void idAndCatalogSurviveRecreation() {
        ActivityController<NavigateActivity> controller = launch(null);
        // recreate destroys and rebuilds the activity; the catalog id "101" and its name "News"
        // must come back with the rebuilt fragment.
        controller.recreate();
        waitFor(() -> page(controller.get(), 0) != null && page(controller.get(), 0).adaptor.getCount() == 15);
        assertEquals("101", page(controller.get(), 0).catalogID);
        assertEquals("News", page(controller.get(), 0).catalogItem.getCatname());
    }
}
