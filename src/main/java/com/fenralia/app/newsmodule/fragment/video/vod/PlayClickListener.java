/*
 * The callback a row's play icon fires, carrying the tapped icon, the row's video box and its
 * article.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

public interface PlayClickListener {

    void onPlayIcoClick(View view, ViewGroup viewGroup, ArticleItem articleItem);
}
