package app.promotion.event

import org.json.JSONObject

/** Adds a page's common event parameters to the ones given (the promotion banner's click events). */
interface ParamBuilder {
    fun buildParams(params: JSONObject): JSONObject
}
