/*
 * Static helpers that start a Glide image load into an ImageView, with the request bound to that
 * view's lifecycle; the second form also shows a placeholder until the load ends and reports the
 * result to a listener.
 */
package com.fenralia.app.assembly.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public class GlideUtils {
    public static void loadUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadUrl(String url, ImageView imageView, RequestListener<Drawable> listener, Drawable placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).listener(listener).into(imageView);
    }
}
