/*
 * Callback that is given a bridge request, which may be null.
 */
package com.bytedance.ies.stark.core.jsb

/**
 * Jsb 监听器
 */
interface JsbListener {

    fun handle(jsbRequest: JsbRequest?)
}
