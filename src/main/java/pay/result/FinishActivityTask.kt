/*
 * Delayed task from finishAndNotify: it posts ToggleEvent(true) when the handler still holds an
 * activity.
 */
package pay.result

import app.eventbus.EventBus
import app.pay.event.ToggleEvent
import app.util.CJPayViewUtils

class FinishActivityTask(@JvmField val handler: BasePayResultHandler) : Runnable {

    override fun run() {
        handler.activity?.let { activity ->
            CJPayViewUtils.isActivityAvailable(activity)
            EventBus.post(ToggleEvent(true))
        }
    }
}
