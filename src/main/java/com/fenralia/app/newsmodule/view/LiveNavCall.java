package com.fenralia.app.newsmodule.view;

import com.fenralia.app.model.news.ArticleListData;

/**
 * Told of each list reply by the list screen it was handed to with setLiveCall.
 */
public interface LiveNavCall {
    void success(ArticleListData data);

    void fault();
}
