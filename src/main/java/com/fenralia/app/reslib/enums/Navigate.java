/*
 * A navigate section, built from one server JSON object by parse. parse fills the id, name, effect
 * and colours and the optional second-navigate colours, then creates a CatalogItem for each
 * catalogs entry, passing the navigate itself. The class is Serializable, but catalogs is
 * transient and field initializers do not run on deserialization, so catalogs is null in a
 * deserialized copy.
 */
package com.fenralia.app.reslib.enums;

import com.fenralia.app.model.news.CatalogItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A navigate (a section of the app) and its catalogs, as the news server describes it.
 */
public class Navigate implements Serializable {
    public String id, name;
    private int special_effect;
    private String font_selected;
    private SecondNavigate second_navigate;
    /**
     * Not serialized: each catalog carries this navigate itself.
     */
    public transient List<CatalogItem> catalogs = new ArrayList<>();

    public static class SecondNavigate implements Serializable {
        public String font_color, font_selected;
    }

    public static Navigate parse(JSONObject json) {
        Navigate navigate = new Navigate();
        navigate.id = json.optString("id");
        navigate.name = json.optString("name");
        navigate.special_effect = json.optInt("special_effect");
        // With a null default, a missing key stays null rather than "", and parseColor's fallback
        // then applies.
        navigate.font_selected = json.optString("font_selected", null);
        JSONObject second = json.optJSONObject("second_navigate");
        if (second != null) {
            navigate.second_navigate = new SecondNavigate();
            // Here missing keys give an empty string, unlike font_selected above, and parseColor
            // then falls back to its default.
            navigate.second_navigate.font_color = second.optString("font_color");
            navigate.second_navigate.font_selected = second.optString("font_selected");
        }
        JSONArray catalogs = json.optJSONArray("catalogs");
        // A missing catalogs array leaves the list empty rather than null.
        for (int i = 0; catalogs != null && i < catalogs.length(); i++) {
            // Each catalog is handed this navigate, the back reference the transient comment
            // relies on.
            navigate.catalogs.add(CatalogItem.parse(catalogs.optJSONObject(i), navigate));
        }
        return navigate;
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getFont_selected() {
        return font_selected;
    }

    public SecondNavigate getSecond_navigate() {
        return second_navigate;
    }
}
