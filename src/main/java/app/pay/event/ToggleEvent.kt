/*
 * @JvmOverloads lets Java pass none, enabled, or both; the defaults are false and 0.
 */
package app.pay.event

import app.eventbus.Event2

class ToggleEvent @JvmOverloads constructor(val enabled: Boolean = false, val source: Int = 0) : Event2()
