/*
 * Runnable that delivers one event to one listener once a handler runs it.
 */
package app.eventbus

class PostTask(val listener: EventListener2, val event: Event2) : Runnable {
    override fun run() {
        listener.onEvent(event)
    }
}
