/*
 * Carries mutable signNo and token strings, both empty by default.
 */
package app.pay.event

import app.eventbus.Event2

class SignEvent(
    var signNo: String = "",
    var token: String = ""
) : Event2()
