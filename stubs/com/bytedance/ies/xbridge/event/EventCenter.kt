// Stand-in for the xbridge SDK's event center: an event goes to the app's subscribers of its name and to each page that subscribed to it, on the main thread.
package com.bytedance.ies.xbridge.event

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object EventCenter {
    private val jsEventSubscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<JsEventSubscriber>>()
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<Subscriber>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun registerJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) {
        jsEventSubscribers.getOrPut(eventName) { CopyOnWriteArrayList() }.addIfAbsent(subscriber)
    }

    @JvmStatic
    fun unregisterJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) {
        jsEventSubscribers[eventName]?.remove(subscriber)
    }

    @JvmStatic
    fun registerSubscriber(subscriber: Subscriber, eventName: String) {
        subscribers.getOrPut(eventName) { CopyOnWriteArrayList() }.addIfAbsent(subscriber)
    }

    @JvmStatic
    fun unregisterSubscriber(subscriber: Subscriber, eventName: String) {
        subscribers[eventName]?.remove(subscriber)
    }

    /** Drops every page subscription of the container. */
    @JvmStatic
    fun release(containerId: String) {
        for (list in subscribers.values) {
            list.removeAll { it.containerID == containerId }
        }
    }

    @JvmStatic
    fun enqueueEvent(event: Event) {
        mainHandler.post {
            jsEventSubscribers[event.eventName]?.forEach { it.onReceiveJsEvent(Js2NativeEvent(event.eventName, event.params)) }
            subscribers[event.eventName]?.forEach { it.jsEventDelegate?.sendJsEvent(event.eventName, event.params) }
        }
    }
}
