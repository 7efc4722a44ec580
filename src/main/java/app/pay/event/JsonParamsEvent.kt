/*
 * Wraps JSON params with an optional tag; the one-argument constructor leaves tag null.
 */
package app.pay.event

import app.eventbus.Event2
import org.json.JSONObject

class JsonParamsEvent(val params: JSONObject, val tag: String?) : Event2() {
    constructor(params: JSONObject) : this(params, null)
}
