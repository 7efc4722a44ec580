/*
 * Single-method callback, usable as a lambda, that receives a Js2NativeEvent.
 */
package com.bytedance.ies.xbridge.event

fun interface JsEventSubscriber {

    fun onReceiveJsEvent(event: Js2NativeEvent)
}
