package com.fenralia.app.newsmodule.utils

import androidx.fragment.app.Fragment
import com.fenralia.app.model.news.BaseMessageReciver
import org.json.JSONObject

private fun Fragment.cache() = requireContext().getSharedPreferences("news_list_cache", 0)

/**
 * Stores a reply's JSON under a list's id.
 */
fun saveData(fragment: Fragment, id: String?, json: String) {
    fragment.cache().edit().putString(id, json).apply()
}

/**
 * The reply stored under the id, parsed into the given class; null when nothing is stored.
 */
fun <T : BaseMessageReciver> readData(fragment: Fragment, id: String?, clazz: Class<T>): T? {
    val json = fragment.cache().getString(id, null) ?: return null
    return clazz.getDeclaredConstructor().newInstance().apply { parse(JSONObject(json)) }
}
