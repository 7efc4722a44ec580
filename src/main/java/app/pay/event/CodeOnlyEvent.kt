/*
 * Event built from a code string that has no default.
 */
package app.pay.event

import app.eventbus.Event2

class CodeOnlyEvent(code: String) : Event2()
