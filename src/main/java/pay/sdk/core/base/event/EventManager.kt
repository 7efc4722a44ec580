package pay.sdk.core.base.event

import app.eventbus.Event2
import app.eventbus.EventBus

/**
 * The pay pages' event calls: dispatchSync delivers on the caller's thread now, dispatch on the
 * main thread later; both through the pay event bus.
 */
object EventManager {

    @JvmStatic
    fun dispatchSync(event: Event2) {
        EventBus.dispatch(event)
    }

    @JvmStatic
    fun dispatch(event: Event2) {
        EventBus.post(event)
    }
}
