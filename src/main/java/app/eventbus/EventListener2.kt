/*
 * Lets a receiver name the event classes it wants and then take them.
 */
package app.eventbus

/**
 * 描述: 事件监听
 */
interface EventListener2 {

    fun listEvents(): Array<Class<out Event2>>

    fun onEvent(event2: Event2)
}
