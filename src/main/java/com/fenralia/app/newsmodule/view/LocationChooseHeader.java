package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

/**
 * The list header of a local-news catalog: shows the catalog's current area.
 */
public class LocationChooseHeader extends TextView {
    public CatalogItem catalogItem;
    public String tag;

    public LocationChooseHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 0, 24, 0);
        setTextColor(0xFF222222);
    }

    /**
     * Sets the header's height and shows the area; the header is then found by its tag.
     */
    public void setVisiableHeight(int height) {
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        setTag(tag);
        showArea();
    }

    public void showArea() {
        setText(getContext().getString(R.string.lbs_current_area, catalogItem.getLbsItem()));
    }
}
