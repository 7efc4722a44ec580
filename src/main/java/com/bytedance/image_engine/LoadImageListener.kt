/*
 * Callback pair reporting whether a single image load succeeded or failed.
 */
package com.bytedance.image_engine

import android.graphics.drawable.Drawable

interface LoadImageListener {
    // 加载成功
    fun onLoadSuccessful(drawable: Drawable?)

    // 加载失败
    fun onLoadFailure(throwable: Throwable?)
}
