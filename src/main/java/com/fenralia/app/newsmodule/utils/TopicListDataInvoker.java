/*
 * Uses NewsListDataInvoker's paging, encoding and callback path unchanged, but sends the id to the
 * topic endpoint; the three-argument overload also reaches this override.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;

/**
 * Asks for a topic's article list.
 */
public class TopicListDataInvoker extends NewsListDataInvoker {
    public TopicListDataInvoker(DataInvokeCallBack callBack) {
        super(callBack);
    }

    @Override
    public void getArticleListById(String id, String userId, int page, int pageSize) {
        getArticleList("api/topic?id=", id, userId, page, pageSize);
    }
}
