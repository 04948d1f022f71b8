package com.fenralia.app.reslib.enums;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AppFactoryGlobalConfig {
    /**
     * Placeholder shown while an image loads: a plain light grey.
     */
    public static Drawable getDefaultImageLoadDrawable() {
        return new ColorDrawable(0xFFDDDDDD);
    }
}
