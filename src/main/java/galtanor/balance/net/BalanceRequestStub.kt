/*
 * Declares an event type that adds nothing to Event2.
 */
package galtanor.balance.net

import app.eventbus.Event2

class BalanceRequestStub : Event2()
