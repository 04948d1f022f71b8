package com.fenralia.app.newsmodule.utils;

import android.content.Intent;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;

/**
 * Takes an area chosen for a local-news catalog: the catalog takes the area's id and name, its
 * header shows the name and the list reloads from the area.
 */
public class LBSChooseListener {
    private static final LBSChooseListener instance = new LBSChooseListener();

    public static LBSChooseListener getInstance() {
        return instance;
    }

    /**
     * The chosen area comes as the extras "id" and "name".
     */
    public void onActivityResult(Intent data, BaseNewsListFragment fragment) {
        choose(fragment, data.getStringExtra("id"), data.getStringExtra("name"));
    }

    void choose(BaseNewsListFragment fragment, String id, String name) {
        CatalogItem catalogItem = fragment.getCatalogItem();
        catalogItem.setLbsNavigateDataId(id);
        catalogItem.setLbsItem(name);
        LocationChooseHeader header = fragment.mCatalogContentItemListView.findViewWithTag(HqyNavFragment.FGTag.TagID);
        if (header != null) header.showArea();
        fragment.doRefresh();
    }
}
