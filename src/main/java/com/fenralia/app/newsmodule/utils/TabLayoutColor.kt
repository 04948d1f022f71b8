package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.util.Pair
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.enums.Navigate

private fun color(value: String?, fallback: Int) = try {
    Color.parseColor(value)
} catch (e: Exception) {
    fallback
}

/**
 * The tab colours of a second navigate: (normal, selected); grey and the tint colour by default.
 */
fun getTabLayoutStateColor(context: Context, second: Navigate.SecondNavigate?): Pair<Int, Int> =
    Pair(color(second?.font_color, Color.DKGRAY), color(second?.font_selected, DefaultBgUtil.getTintColor(context)))
