/*
 * Maps each event class name to its listeners in registration order; post queues one onEvent per
 * listener on the main looper, while dispatch calls them at once on the caller's thread. Every
 * method locks the same object, so only listeners present when an event is sent receive it.
 */
package app.eventbus

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

/**
 * 描述: 事件管理器，post 在主线程分发，dispatch 在当前线程分发
 */
object EventBus {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by Class.getName, so only events whose exact runtime class was listed match, not
     * subclasses.
     */
    private val listenersByEvent: MutableMap<String, LinkedList<EventListener2>> =
        HashMap()

    @Synchronized
    fun post(event: Event2) {
        listenersByEvent[event.javaClass.name]?.forEach {
            // A listener unregistered after this call still gets the event already queued for it.
            mainHandler.post(PostTask(it, event))
        }
    }

    @Synchronized
    fun dispatch(event: Event2) {
        // The copy lets onEvent register or unregister re-entrantly without disturbing this loop.
        listenersByEvent[event.javaClass.name]?.toList()?.forEach {
            it.onEvent(event)
        }
    }

    @Synchronized
    fun register(receiver: EventListener2?) {
        if (receiver != null) {
            val eventClasses = receiver.listEvents()
            if (eventClasses != null) {
                for (i in eventClasses.indices) {
                    var list = listenersByEvent[eventClasses[i].name]
                    if (list == null) {
                        list = LinkedList()
                        listenersByEvent[eventClasses[i].name] = list
                    }
                    // The equality check keeps a receiver from being listed twice, so it gets each
                    // event once.
                    if (!list.contains(receiver)) {
                        list.add(receiver)
                    }
                }
            }
        }
    }

    @Synchronized
    fun unregister(receiver: EventListener2?) {
        if (receiver != null) {
            val eventClasses = receiver.listEvents()
            if (eventClasses != null) {
                for (i in eventClasses.indices) {
                    val list = listenersByEvent[eventClasses[i].name]
                    // Reads listEvents again, so it must return the classes given at register or
                    // stale entries remain.
                    list?.removeLastOccurrence(receiver)
                }
            }
        }
    }
}
