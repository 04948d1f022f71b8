/*
 * One article built from a list reply's JSON object by the static parse, which fills fields with
 * opt lookups, so missing keys become 0 or empty strings, and keeps the whole object in orginData.
 * Nested articles in a special array are parsed by the same method, one level per recursion.
 * parentId, appCustomParams and cmsCustomStyle are never filled by parse, only through their
 * setters.
 */
package com.fenralia.app.model.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ArticleItem {
    private int id;
    private int type;
    private String title, logo, goodsID, parentId, content, appCustomParams, cmsCustomStyle, video;
    private List<ArticleItem> special;
    public int mShowSwitch;
    public JSONObject orginData;

    public static ArticleItem parse(JSONObject json) {
        ArticleItem item = new ArticleItem();
        item.orginData = json;
        item.id = json.optInt("id");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.logo = json.optString("logo");
        item.goodsID = json.optString("goodsID");
        item.content = json.optString("content");
        Object video = json.opt("video");
        // The video may be an object whose url is taken, or a plain string:
        // {"video":{"url":"a.mp4"}} and {"video":"a.mp4"} both give "a.mp4", and no key gives "".
        item.video = video instanceof JSONObject ? ((JSONObject) video).optString("url") : json.optString("video");
        JSONArray special = json.optJSONArray("special");
        // Without a special array the list stays null; an empty array gives an empty list.
        if (special != null) {
            item.special = new ArrayList<>();
            for (int i = 0; i < special.length(); i++) {
                item.special.add(parse(special.optJSONObject(i)));
            }
        }
        return item;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ArticleItem> getSpecial() {
        return special;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppCustomParams(String appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public void setCmsCustomStyle(String cmsCustomStyle) {
        this.cmsCustomStyle = cmsCustomStyle;
    }

    /**
     * The URL the list player plays; empty for articles without a video.
     */
    public String getVideo() {
        return video;
    }
}
