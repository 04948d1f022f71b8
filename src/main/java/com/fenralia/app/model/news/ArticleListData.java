/*
 * Parses one page reply: after the base keeps the whole reply, the data object's list fills
 * articleList and its component array fills componentItems, appended to lists that start empty.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a catalog's or topic's article list, with the components of page 1.
 */
public class ArticleListData extends BaseMessageReciver {
    public List<ArticleItem> articleList = new ArrayList<>();
    public List<ComponentItem> componentItems = new ArrayList<>();
    private boolean haveMore;

    @Override
    public void parse(JSONObject reply) {
        super.parse(reply);
        JSONObject data = reply.optJSONObject("data");
        // With no data object both lists stay empty and haveMore stays false.
        if (data == null) return;
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            articleList.add(ArticleItem.parse(list.optJSONObject(i)));
        }
        JSONArray components = data.optJSONArray("component");
        for (int i = 0; components != null && i < components.length(); i++) {
            componentItems.add(new ComponentItem(components.optJSONObject(i)));
        }
        // Page 2 of size 20 with total 45 gives 40 < 45, so more; total 40 gives no more, and
        // missing fields give 0 < 0, false.
        haveMore = data.optInt("page") * data.optInt("page_size") < data.optInt("total");
    }

    public boolean haveMore() {
        return haveMore;
    }
}
