/*
 * As a fun interface, this listener can be written as a lambda.
 */
package com.bytedance.quasavex.apilayer.user

/**
 * 用户信息事件观察者
 */
fun interface IPicoUserEventListener {

    fun onEvent(event: PicoUserEvent)

}
