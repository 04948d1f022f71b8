/*
 * Builds an article URL from the configured news server address and hands it to whichever app
 * handles ACTION_VIEW.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

public class NewsItemClickUtils {
    /**
     * Opens the article's page on the news server in the phone's browser.
     */
    public static void OpenItemNewsHandle(Context context, int type, ArticleItem item, CatalogItem catalogItem) {
        // For example, a server address ending in "/" with id 42 and type 1 gives
        // ".../article?id=42&type=1". The address needs that trailing slash, since "article" is
        // appended directly.
        Uri uri = Uri.parse(new AppConfig(context).getNewsServerUrl() + "article").buildUpon()
                .appendQueryParameter("id", "" + item.getId())
                .appendQueryParameter("type", "" + type).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This flag lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
