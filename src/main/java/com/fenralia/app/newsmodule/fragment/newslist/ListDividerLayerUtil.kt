package com.fenralia.app.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.fenralia.app.newsmodule.R

/**
 * The timeline list's divider: a line of the given colour, as wide as the list's content, that
 * starts after the timeline's marker column.
 */
fun generateDividerDrawable(context: Context, width: Int, color: Int): Drawable {
    val inset = context.resources.getDimensionPixelOffset(R.dimen.timeline_marker_column)
    return LayerDrawable(arrayOf(ColorDrawable(color))).apply {
        setLayerInset(0, inset, 0, 0, 0)
        setLayerWidth(0, maxOf(width - inset, 0))
    }
}
