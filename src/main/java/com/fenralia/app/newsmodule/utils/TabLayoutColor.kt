package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.util.Pair
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.parseColor

/**
 * The tab colours of a second navigate: (normal, selected); grey and the tint colour by default.
 */
fun getTabLayoutStateColor(context: Context, second: Navigate.SecondNavigate?): Pair<Int, Int> =
    Pair(parseColor(second?.font_color, Color.DKGRAY), parseColor(second?.font_selected, DefaultBgUtil.getTintColor(context)))
