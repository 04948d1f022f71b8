package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Big image rows (catalog style 51): the logo across the row, the title below it.
 */
public class BigImageNoSliceLineAdaptor extends NewsListItemStyleAdaptor {
    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, playClickListener);
        this.catalogItem = catalogItem;
        rowLayout = R.layout.news_big_image_item;
    }
}
