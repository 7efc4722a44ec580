package com.bytedance.quasavex.apilayer.user

/**
 * 事件通知订阅
 */
fun interface Subscription {

    /**
     * 取消订阅
     */
    fun cancel()

}
