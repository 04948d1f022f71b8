package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.reslib.enums.Navigate;

import org.json.JSONObject;

public class ComponentClickUtils {
    /**
     * The navigate a component links to, from its "navigate" object.
     */
    public static Navigate parseNavigate(JSONObject json) {
        return Navigate.parse(json == null ? new JSONObject() : json);
    }
}
