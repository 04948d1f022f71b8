package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;

import org.junit.Test;

public class NewsListScreenTest extends NewsAppTestBase {

    @Test
    public void launcherShowsFirstCatalogPage() {
        NavigateActivity activity = launch(null).get();
        BaseNewsListFragment news = page(activity, 0);
        assertEquals("News story 1", listTitles(news).get(0));
        assertEquals(15, news.adaptor.getCount());
        assertEquals(5, news.componetContainer.componentListItemStyleAdaptor.getItemCount());
        assertEquals(View.GONE, news.findViewById(R.id.mLoadingView).getVisibility());
        assertEquals("Home", activity.getTitle().toString());
    }
}
