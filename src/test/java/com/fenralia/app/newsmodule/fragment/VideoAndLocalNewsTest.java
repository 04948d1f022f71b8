/*
 * Drives the launched navigation activity through its tabs to check video playback and the
 * local-news catalog against the stub server. Setup registers two stream URLs with Robolectric's
 * media player shadow so players can prepare them. choose clicks a tab and waits for that tab's
 * page to reach an exact row count. Tests then act through lifecycle calls, clicks, broadcasts,
 * refreshes and activity results, and assert play state, started intents, header text and list
 * contents.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.component.AutoPlayLiveHolder;
import com.torvarex.project.shanshipin.bean.OnResume;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

public class VideoAndLocalNewsTest extends NewsAppTestBase {

    /**
     * The device's decoder stand-in learns the streams the stub server names.
     */
    @Before
    public void registerMedia() {
        for (String video : new String[]{"live.m3u8", "102001.mp4"}) {
            // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay; the URL must
            // match exactly what a player is handed, baseUrl + "video/" + name.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(baseUrl + "video/" + video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /**
     * Any other count keeps the wait going, so rows must equal what the stub serves for that tab.
     */
    private static BaseNewsListFragment choose(NavigateActivity activity, int tab, int rows) {
        ((ViewGroup) activity.findViewById(R.id.navTabs)).getChildAt(tab).performClick();
        waitFor(() -> page(activity, tab) != null && page(activity, tab).adaptor.getCount() == rows);
        return page(activity, tab);
    }

    @Test
    public void liveComponentPlaysWhenShownPausesAfterItsTimeAndOpensOnFullScreen() {
        NavigateActivity activity = launch(null).get();
        BaseNewsListFragment news = page(activity, 0);
        VideoPlayer player = news.componetContainer.mMultiVideoPlayer;
        waitFor(player::isPlaying);
        // After playback starts, 3000 ms of idle time is enough for the live component to have
        // paused itself by the next assertion.
        idleFor(3000);
        assertFalse(player.isPlaying());

        ArrayList<View> full = new ArrayList<>();
        player.findViewsWithText(full, "Full", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text or content description containing "Full", ignoring case;
        // with no match, get(0) throws IndexOutOfBoundsException.
        full.get(0).performClick();
        assertEquals(baseUrl + "article?id=101900&type=3", shadowOf(activity).getNextStartedActivity().getDataString());

        // Inflated without a parent and never bound, so the EventBus check below shows that
        // constructing a holder alone does not register it.
        AutoPlayLiveHolder unbound = new AutoPlayLiveHolder(LayoutInflater.from(activity).inflate(R.layout.component_auto_live, null));
        news.mXSmartRefreshLayout.autoRefresh();
        idleFor(2000);
        // After the refresh the container's player is expected to have been removed from its
        // parent.
        assertNull(player.getParent());
        assertFalse(EventBus.getDefault().isRegistered(unbound));
    }

    public static class ResumeWatcher {
        int shown;

        @Subscribe
        public void onResume(OnResume event) {
            // Only events whose hidden flag is false are counted.
            if (!event.getHidden()) shown++;
        }
    }

    @Test
    public void containerPlayerFollowsThePageUnlessPausedByHandAndStopsOnClose() {
        ActivityController<NavigateActivity> controller = launch(null);
        VideoPlayer player = page(controller.get(), 0).componetContainer.mMultiVideoPlayer;
        waitFor(player::isPlaying);
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // A pause by hand must survive the following lifecycle pause and resume, and only a second
        // toggle restarts playback.
        player.controlBarViewControl.togglePlayHandle();
        controller.pause().resume();
        assertFalse(player.isPlaying());
        player.controlBarViewControl.togglePlayHandle();
        assertTrue(player.isPlaying());

        // sendBroadcastSync delivers to the registered receivers before it returns, so the
        // assertion on the next line already sees the effect.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent(MultiUtils.closeThe));
        assertFalse(player.isPlaying());

        BaseNewsListFragment news = page(controller.get(), 0);
        choose(controller.get(), 1, 12);
        // The launch's own resume comes 1 s after its first page; the watcher starts after it.
        long launched = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > launched);
        ResumeWatcher watcher = new ResumeWatcher();
        EventBus.getDefault().register(watcher);
        // Tab 1 is now chosen, so refreshing the tab-0 page must post no non-hidden OnResume
        // within the next 1.5 s.
        news.doRefresh();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        EventBus.getDefault().unregister(watcher);
        assertEquals(0, watcher.shown);
    }

    @Test
    public void listPlayerPlaysInTheRowPausesWithThePageAndStopsWhenTheTabIsLeft() {
        ActivityController<NavigateActivity> controller = launch(null);
        BaseNewsListFragment videos = choose(controller.get(), 1, 12);
        ListView list = videos.mCatalogContentItemListView;
        // Child index of the first data row equals the header count minus the first visible
        // position; one header and position 0 give child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        View icon = row.findViewById(R.id.newsPlayIcon);
        icon.performClick();
        ViewGroup box = row.findViewById(R.id.newsVideoBox);
        // The row's player is taken as the last child of the video box after the icon click.
        VideoPlayer player = (VideoPlayer) box.getChildAt(box.getChildCount() - 1);
        waitFor(player::isPlaying);
        player.performClick();
        assertEquals(baseUrl + "article?id=102001&type=2", shadowOf(controller.get()).getNextStartedActivity().getDataString());

        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        ((ViewGroup) controller.get().findViewById(R.id.navTabs)).getChildAt(0).performClick();
        idleFor(1000);
        assertNull(player.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void localCatalogRefreshSwitchesToTheAreaNearestTheGpsFix() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled with a last known fix at 22.5, 114.0, which the refresh
        // below is expected to resolve to Southville.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(114.0);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        BaseNewsListFragment local = choose(launch(null).get(), 2, 10);
        TextView header = local.mCatalogContentItemListView.findViewWithTag(HqyNavFragment.FGTag.TagID);
        assertEquals("Local news: Northtown", header.getText().toString());
        local.mXSmartRefreshLayout.autoRefresh();
        idleFor(2000);
        // Five rows instead of the ten loaded before show that the list was replaced, not just
        // redrawn.
        waitFor(() -> local.adaptor.getCount() == 5);
        assertEquals("Southville story 1", listTitles(local).get(0));
        assertEquals("Local news: Southville", header.getText().toString());
    }

    @Test
    public void chosenAreaResultSwitchesTheListAndOtherResultsAreIgnored() {
        BaseNewsListFragment local = choose(launch(null).get(), 2, 10);
        Intent area = new Intent().putExtra("id", "201").putExtra("name", "Northtown");
        // A cancelled result with code 10086 and an OK result with code 1 are both expected to
        // leave the list as it was.
        local.onActivityResult(10086, Activity.RESULT_CANCELED, area);
        local.onActivityResult(1, Activity.RESULT_OK, area);
        waitFor(() -> true);
        assertEquals("Local story 1", listTitles(local).get(0));
        // Only request code 10086 with RESULT_OK switches the area: area 201 loads seven rows, and
        // catalogID takes the passed id.
        local.onActivityResult(10086, Activity.RESULT_OK, area);
        waitFor(() -> local.adaptor.getCount() == 7);
        assertEquals("Northtown story 1", listTitles(local).get(0));
        assertEquals("201", local.catalogID);
    }
}
