// Stand-in for the web container's view check: a view that is attached and not yet destroyed.
@file:JvmName("WebViewExtKt")
package com.bytedance.lynx.hybrid.webkit.extension.basic

import android.webkit.WebView

val WebView.isViewAvailable: Boolean
    get() = isAttachedToWindow
