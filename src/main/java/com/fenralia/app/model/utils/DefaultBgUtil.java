/*
 * Resource helper: the tint colour is read from the resources of whatever context is passed in.
 */
package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;

public class DefaultBgUtil {
    /**
     * The app's tint colour.
     */
    public static int getTintColor(Context context) {
        return context.getResources().getColor(R.color.tint_color);
    }
}
