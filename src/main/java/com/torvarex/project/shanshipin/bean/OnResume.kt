package com.torvarex.project.shanshipin.bean

/**
 * desc   :对应页面是否隐藏
 */
data class OnResume(var hidden: Boolean)
