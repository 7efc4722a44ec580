/*
 * Carries a fixed code plus a replaceable, possibly null JSON payload.
 */
package app.pay.event

import app.eventbus.Event2
import org.json.JSONObject

class CodeEvent(val code: String, var payload: JSONObject?, from: Long) : Event2()
