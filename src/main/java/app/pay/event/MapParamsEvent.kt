/*
 * Carries string params through a read-only Map reference.
 */
package app.pay.event

import app.eventbus.Event2

class MapParamsEvent(val params: Map<String, String>) : Event2()
