/*
 * Wraps one component JSON object: the constructor copies a few fields out with opt lookups, so
 * missing keys become 0 or an empty string, while the getters read the rest from the kept object
 * on each call. The widget number doubles as the RecyclerView view type, and the item is its own
 * component model.
 */
package com.fenralia.app.model.component;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;

import org.json.JSONObject;

/**
 * One component of a page 1 reply, parsed from its JSON object.
 */
public class ComponentItem implements IRecyclerViewComponent {
    public int widget;
    public String name, sname, navigate;
    public int page;
    public int mShowSwitch;
    public JSONObject orginDataObject;
    public OtherField other_field = new OtherField();

    public static class OtherField {
        /**
         * Seconds; null when the reply has none.
         */
        public Integer auto_play_time;
    }

    public ComponentItem(JSONObject json) {
        orginDataObject = json;
        widget = json.optInt("widget");
        name = json.optString("name");
        sname = json.optString("sname");
        JSONObject nav = json.optJSONObject("navigate");
        // Kept as the object's JSON text; empty when navigate is missing or not an object.
        navigate = nav == null ? "" : nav.toString();
        page = json.optInt("page");
        mShowSwitch = json.optInt("show_switch");
        JSONObject other = json.optJSONObject("other_field");
        // auto_play_time stays null unless the key exists; a present value that isn't a number
        // becomes 0 through optInt.
        if (other != null && other.has("auto_play_time")) {
            other_field.auto_play_time = other.optInt("auto_play_time");
        }
    }

    @Override
    public int getItemType() {
        return widget;
    }

    @Override
    public ComponentItem getComponentModel() {
        return this;
    }

    public String getElement() {
        // When element is missing or not an array, String.valueOf turns the null into the text
        // "null".
        return String.valueOf(orginDataObject.optJSONArray("element"));
    }

    public String getTitle() {
        return orginDataObject.optString("title");
    }

    public int getTitle_type() {
        return orginDataObject.optInt("title_type");
    }

    public int getShow_more() {
        return orginDataObject.optInt("show_more");
    }

    public int getText_align() {
        return orginDataObject.optInt("text_align");
    }

    public int getNavigate_id() {
        return orginDataObject.optInt("navigate_id");
    }

    public String getCategory() {
        return orginDataObject.optString("category");
    }

    public int getStyle() {
        return orginDataObject.optInt("style");
    }
}
