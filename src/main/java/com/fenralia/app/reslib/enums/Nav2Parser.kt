package com.fenralia.app.reslib.enums

import android.content.Context
import android.graphics.Color
import com.fenralia.app.model.utils.DefaultBgUtil

/**
 * The navigate's selected font colour; the tint colour when it has none or it can't be read.
 */
fun parseSelectedTxtColor(navigate: Navigate, context: Context): Int =
    parseColor(navigate.font_selected, DefaultBgUtil.getTintColor(context))

/**
 * A "#RRGGBB" colour of the news server; the fallback when it is empty or can't be read.
 */
fun parseColor(value: String?, fallback: Int): Int = try {
    Color.parseColor(value)
} catch (e: Exception) {
    fallback
}
