/*
 * Finds the Activity behind a Context by walking down through ContextWrapper layers via
 * baseContext until one is found.
 */
@file:JvmName("HybridThemeUtilsKt")

package com.bytedance.lynx.hybrid.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * 获取contextWrapper包着的activity
 */
fun Context.tryGetActivity(): Activity? {
    var ctx: Context? = this
    while (ctx != null) {
        if (ctx is Activity) {
            return ctx
        }
        // A context that is neither an Activity nor a ContextWrapper ends the search with null.
        ctx = if (ctx is ContextWrapper) {
            ctx.baseContext
        } else {
            return null
        }
    }
    return null
}
