package com.fenralia.app.reslib.enums

import android.content.Context
import android.graphics.Color
import com.fenralia.app.model.utils.DefaultBgUtil

/**
 * The navigate's selected font colour; the tint colour when it has none or it can't be read.
 */
fun parseSelectedTxtColor(navigate: Navigate, context: Context): Int = try {
    Color.parseColor(navigate.font_selected)
} catch (e: Exception) {
    DefaultBgUtil.getTintColor(context)
}
