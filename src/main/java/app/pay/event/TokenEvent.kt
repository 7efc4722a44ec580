/*
 * Carries one immutable, non-null token string to its listeners.
 */
package app.pay.event

import app.eventbus.Event2

class TokenEvent(val token: String) : Event2()
