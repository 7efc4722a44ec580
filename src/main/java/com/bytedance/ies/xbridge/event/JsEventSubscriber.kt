package com.bytedance.ies.xbridge.event

interface JsEventSubscriber {

    /**
     * Called once for each event published from JS that this subscriber receives.
     */
    fun onReceiveJsEvent(event: Js2NativeEvent)
}
