/*
 * Carries an event code and a data string, both empty by default, plus two static string
 * constants.
 */
package app.pay.event

import galtanor.bridge.annotation.field.ModelMarker
import app.eventbus.Event2

class CardStatusEvent(
    var eventCode: String = "",
    var data: String = ""
) : Event2(), ModelMarker {
    companion object {
        @JvmField
        val HAS_CARD = "has_card"
        @JvmField
        val NONE_CARD = "none_card"
    }
}
