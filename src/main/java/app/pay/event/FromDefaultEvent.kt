/*
 * Carries a read-only from string that defaults to empty.
 */
package app.pay.event

import app.eventbus.Event2

class FromDefaultEvent(val from: String = "") : Event2()
