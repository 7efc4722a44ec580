/*
 * Has no payload; only its class decides who receives it.
 */
package app.pay.event

import app.eventbus.Event2

class ShowEvent : Event2()
