/*
 * Event constructed from a nullable from string; null is accepted.
 */
package app.pay.event

import app.eventbus.Event2

class ErrorEvent(from: String?) : Event2()
