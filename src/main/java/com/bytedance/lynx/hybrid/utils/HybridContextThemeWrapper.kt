/*
 * Wraps a context with a theme and keeps the theme resource id readable within the module.
 */
package com.bytedance.lynx.hybrid.utils

import android.content.Context
import android.view.ContextThemeWrapper

/**
 * 获取ContextThemeWrapper的主题
 */
class HybridContextThemeWrapper(context: Context, themeRes: Int) :
        ContextThemeWrapper(context, themeRes) {

  internal val themeResId = themeRes
}
