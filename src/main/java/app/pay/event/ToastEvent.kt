/*
 * Carries a mutable toast type, default 0, and a message, default empty.
 */
package app.pay.event

import app.eventbus.Event2

class ToastEvent(
    var toastType: Int = 0,
    var toastMsg: String = ""
) : Event2()
