/*
 * Carries four mutable strings; any listener can change them in place.
 */
package app.pay.event

import app.eventbus.Event2

class ActivateEvent(
    var code: String,
    var amount: String,
    var successDesc: String,
    var activateFailDesc: String
) : Event2()
