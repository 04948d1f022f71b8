/*
 * A TextView styled as a centred white label on the tint colour; haveFloatField tells whether a
 * reply's data carries a float_button object, and setData shows that object's title and opens its
 * url on a tap.
 */
package com.fenralia.app.model.view.floatwin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import com.fenralia.app.model.utils.DefaultBgUtil;

import org.json.JSONObject;

/**
 * The small floating button a page 1 reply may carry in its "float_button" object: shows its
 * title and opens its url.
 */
public class FloatButtonGroup extends TextView {

    public FloatButtonGroup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 16, 24, 16);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(DefaultBgUtil.getTintColor(context));
    }

    public static boolean haveFloatField(JSONObject data) {
        return data != null && data.optJSONObject("float_button") != null;
    }

    /**
     * Expects float_button to be present, as haveFloatField checks; each call replaces both the
     * text and the click listener.
     */
    public void setData(JSONObject data) {
        JSONObject button = data.optJSONObject("float_button");
        setText(button.optString("title"));
        // The tap sends an ACTION_VIEW intent for the url, for whatever activity handles that
        // link.
        setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.optString("url")))));
    }
}
