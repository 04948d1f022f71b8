/*
 * Shared Robolectric base class: starts one stub server per test class, points the app at it
 * before each test, and tears Glide down after each test. The helpers turn the main looper while
 * replies arrive from io threads, launch NavigateActivity and wait for first-page rows, and find
 * the container fragment and the list fragment for a navigate index.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub news server (stubs/news_server.py) on a free port and points the app at it;
 * the app itself is started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsAppTestBase {
    protected static Process server;
    protected static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Stderr is merged into stdout, so the first line read is the server's first output
        // whichever stream it uses.
        server = new ProcessBuilder("python3", "stubs/news_server.py", "0").redirectErrorStream(true).start();
        // Blocks until the server prints a line; if the process ends silently, readLine gives null
        // and class setup fails.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        baseUrl = line.substring(line.indexOf("http"));
    }

    @AfterClass
    public static void stopServer() {
        // Kills the server once every test in the class has run.
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // Resets the URL in case an earlier test pointed it at the unreachable port.
        setServerUrl(baseUrl);
    }

    @After
    public void tearDownGlide() {
        // Clears Glide's singleton so the next test's application starts with a fresh one.
        Glide.tearDown();
    }

    protected static void setServerUrl(String url) {
        // commit writes synchronously, so the new URL is stored before the next line runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.PREFS, 0).edit()
                .putString("news_server_url", url).commit();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from the server's thread).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Deadline of 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs main-looper tasks, where observeOn delivers replies; the short sleep gives io
            // threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs anything the satisfying reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ActivityController<NavigateActivity> launch(Uri uri) {
        // A null URI starts the activity with no data, the way the launcher does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class).setData(uri);
        ActivityController<NavigateActivity> controller = Robolectric.buildActivity(NavigateActivity.class, intent).setup();
        // Returns only once page 0 exists and shows at least one row.
        waitFor(() -> page(controller.get(), 0) != null && listTitles(page(controller.get(), 0)).size() > 0);
        return controller;
    }

    /**
     * Lets the refresh layout's animations run.
     */
    protected static void idleFor(long millis) {
        // Advances the paused looper's clock so delayed tasks and animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static NavContainerFragment container(NavigateActivity activity) {
        return (NavContainerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navContainer);
    }

    protected static BaseNewsListFragment page(NavigateActivity activity, int index) {
        NavContainerFragment container = container(activity);
        // Null before the container fragment is attached.
        if (container == null) return null;
        for (Object fragment : container.getChildFragmentManager().getFragments()) {
            // Every child fragment is cast to BaseNewsListFragment and matched by navigateIndex,
            // not by position.
            if (((BaseNewsListFragment) fragment).navigateIndex == index) return (BaseNewsListFragment) fragment;
        }
        return null;
    }

    /**
     * The titles of the article rows, as the list's adaptor draws them.
     */
    protected static List<String> listTitles(BaseNewsListFragment fragment) {
        List<String> titles = new ArrayList<>();
        // A fragment with no adaptor yet gives an empty list.
        for (int i = 0; fragment.adaptor != null && i < fragment.adaptor.getCount(); i++) {
            // Builds fresh rows (convertView null), so it reads the adaptor's data whether or not
            // the rows are on screen.
            View row = fragment.adaptor.getView(i, null, fragment.mCatalogContentItemListView);
            titles.add(((TextView) row.findViewById(R.id.newsTitle)).getText().toString());
        }
        return titles;
    }
}
