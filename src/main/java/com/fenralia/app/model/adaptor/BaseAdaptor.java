/*
 * Base ListView adapter whose rows come from one raw List set by setListContentData; each row's id
 * is its position.
 */
package com.fenralia.app.model.adaptor;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adaptor over one content list.
 */
public abstract class BaseAdaptor extends BaseAdapter {
    protected List listContentData;

    public List getListContentData() {
        return listContentData;
    }

    public void setListContentData(List listContentData) {
        this.listContentData = listContentData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks for no items.
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
