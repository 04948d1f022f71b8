package com.fenralia.app.fbnavsk

import android.view.View
import androidx.fragment.app.Fragment
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.reslib.enums.parseSelectedTxtColor
import com.fenralia.app.view.XSmartRefreshLayout

private fun Fragment.specialEffect(): Int = (this as? HqyNavFragment)?.navigate?.special_effect ?: 0

/**
 * For a navigate with a special effect, the refresh layout and the header view take the
 * navigate's colour and the header shows.
 */
fun initFStyle(fragment: Fragment, refreshLayout: XSmartRefreshLayout?, header: View?) {
    if (fragment.specialEffect() == 0 || refreshLayout == null) return
    val color = parseSelectedTxtColor((fragment as HqyNavFragment).navigate!!, fragment.requireContext())
    refreshLayout.setPrimaryColors(color, 0xFFFFFFFF.toInt())
    header?.setBackgroundColor(color)
    header?.visibility = View.VISIBLE
}

/**
 * A navigate with a special effect draws its tool bar over the content: the screen drops its top
 * padding so that it matches the bar.
 */
fun navPaddingTopMatch(fragment: Fragment) {
    if (fragment.specialEffect() == 0) return
    fragment.view?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }
}
