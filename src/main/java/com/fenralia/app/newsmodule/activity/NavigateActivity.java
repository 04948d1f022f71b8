/*
 * Builds the request from the launch URI, fetches the navigate reply through NewsListDataInvoker,
 * and on success parses its data into a Navigate and puts a NavContainerFragment in navContainer;
 * on failure it shows a message in navMessage. The subscription is kept so that onDestroy can
 * dispose it, and a recreated activity skips the request because the fragment manager restores the
 * container.
 */
package com.fenralia.app.newsmodule.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.NavContainerFragment;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.reslib.enums.Navigate;

import io.reactivex.disposables.Disposable;

/**
 * The start: loads a navigate and its catalogs from the news server and shows them in a nav
 * container. Opened with a query-only URI "?id&showSecond&title&navname"; without an id (the
 * launcher) it shows the home navigate of the settings, with its tab strip.
 */
public class NavigateActivity extends FragmentActivity {
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        AppConfig config = new AppConfig(this);
        Uri uri = getIntent().getData();
        String id = uri == null ? null : uri.getQueryParameter("id");
        // With no id the tab strip always shows; with ?id=5 it shows only for showSecond=true. A
        // non-null id implies a non-null uri here.
        boolean showSecond = id == null || "true".equals(uri.getQueryParameter("showSecond"));
        String title = uri == null ? null : uri.getQueryParameter("title");
        // title wins over navname; an empty title is non-null, so navname is ignored and the
        // isEmpty check skips setTitle.
        String shownTitle = title != null ? title : uri == null ? null : uri.getQueryParameter("navname");
        if (!TextUtils.isEmpty(shownTitle)) setTitle(shownTitle);
        // Runs after the title is set, so a recreated activity keeps its title without a new
        // request.
        if (savedInstanceState != null) return;
        // Uri.encode escapes the id inside the query; without one, the settings' home navigate id
        // is used.
        loading = NewsListDataInvoker.getJson("api/navigate?id=" + Uri.encode(id == null ? config.getHomeNavigateId() : id))
                .subscribe(reply -> {
                    Navigate navigate = Navigate.parse(reply.getJSONObject("data"));
                    // The server's name is used only when the URI gave no title.
                    if (TextUtils.isEmpty(title)) setTitle(navigate.name);
                    // commitAllowingStateLoss lets the commit go through even if the reply arrives
                    // after the activity saved its state.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.navContainer, NavContainerFragment.newInstance(navigate, showSecond))
                            .commitAllowingStateLoss();
                }, error -> ((TextView) findViewById(R.id.navMessage)).setText(R.string.nav_load_failed));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a reply still pending from touching the destroyed activity.
        if (loading != null) loading.dispose();
        super.onDestroy();
    }
}
