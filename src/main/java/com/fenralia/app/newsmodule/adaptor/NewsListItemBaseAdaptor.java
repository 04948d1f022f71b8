package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.CatalogItem;

/**
 * Base of the adaptors of a catalog's article list.
 */
public abstract class NewsListItemBaseAdaptor extends BaseAdaptor {
    protected final Context context;
    public CatalogItem catalogItem;

    public NewsListItemBaseAdaptor(Context context) {
        this.context = context;
    }
}
