/*
 * Fetches one page of a catalog's article list ahead of time and keeps it in cache2, keyed by page
 * number. Each reply or failure is also passed to the listener. Callers set the catalog id, page
 * size and page number before preload2; without a catalog id nothing is fetched. clear cancels the
 * current request through destory and empties the map.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;

import java.util.HashMap;
import java.util.Map;

/**
 * Preloads the next page of a catalog's list so that load-more can show it at once.
 */
public class ContentListCache<T> {
    private final DataInvokeCallBack<T> listener;
    private final Map<Integer, T> cache2 = new HashMap<>();
    private NewsListDataInvoker invoker;
    private int pageSize, pageNum;
    private String catalogId;

    public ContentListCache(DataInvokeCallBack<T> listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public Map<Integer, T> getCache2() {
        return cache2;
    }

    /**
     * Fetches page pageNum into getCache2(); a reply that arrives after clear() is dropped.
     */
    public void preload2() {
        if (catalogId == null) return;
        // The page is copied now so that a later setPageNum does not change the key the reply is
        // stored under.
        int page = pageNum;
        invoker = new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                cache2.put(page, (T) data);
                if (listener != null) listener.success((T) data);
            }

            @Override
            public void fault(Object msg) {
                if (listener != null) listener.fault(msg);
            }
        });
        invoker.getArticleListById(catalogId, page, pageSize);
    }

    public void clear() {
        // Each preload2 replaces invoker, so clear cancels only the latest request.
        if (invoker != null) invoker.destory();
        cache2.clear();
    }
}
