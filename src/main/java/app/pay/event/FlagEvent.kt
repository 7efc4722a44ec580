package app.pay.event

import app.eventbus.Event2

/**
 * enabled is mutable and defaults to false.
 */
class FlagEvent(var enabled: Boolean = false) : Event2()
