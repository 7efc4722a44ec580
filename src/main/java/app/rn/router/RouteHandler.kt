package app.rn.router

import android.content.Context

/**
 * 传入 URL 判断是否由当前 RouteHandler 所处理
 */
interface RouteHandler {
    fun isRnUrl(url: String): Boolean

    /**
     * Returns whether the page was started; this implementation always returns true once
     * startActivity has been called.
     */
    fun openRnPage(context: Context, url: String): Boolean
}
