/*
 * Event built with an optional code string, empty when omitted.
 */
package app.pay.event

import app.eventbus.Event2

class CodeDefaultEvent(code: String = "") : Event2()
