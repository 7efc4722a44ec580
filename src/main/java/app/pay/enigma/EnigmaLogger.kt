/*
 * Sends crypto telemetry. Every event gets the common cashier params, the current cipher type, and
 * the last source and field, then goes both to the raw log and to the callback centre.
 */
package app.pay.enigma

import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import galtanor.log.GaltaNorLogger
import org.json.JSONException
import org.json.JSONObject

internal object EnigmaLogger {

    /**
     * This field and enigmaSource are shared state set only by reportCall. Every later event
     * carries them until the next reportCall, so the call event must come before that operation's
     * error and result events.
     */
    private var enigmaField: String? = null


    private var enigmaSource: String? = null

    /**
     * A key that fails to copy is skipped and the rest are still copied. An exception outside the
     * loop stops the merge, but the event is still sent.
     */
    fun reportEvent(event: String, params: JSONObject) {
        val parse = CashierUtils.buildCommonParams("", "")
        try {

            parse.put("enigma_version", EnigmaCrypto.encryptType)
            parse.put("enigma_source", this.enigmaSource)
            parse.put("enigma_field", this.enigmaField)
            val keys = params.keys()
            while (keys.hasNext()) {

                try {
                    val next = keys.next()
                    parse.put(next, params.get(next))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } catch (e2: Exception) {
        }
        GaltaNorLogger.logInfoRaw(event, parse.toString(), true)


        GaltaNorCallBackCenter.getInstance().onEvent(event, parse)
    }

    fun reportCall(type: String, source: String?, field: String?) {
        this.enigmaSource = source
        this.enigmaField = field

        val obj = JSONObject()
        try {

            obj.put("enigma_type", type)
        } catch (e: Exception) {
        }
        reportEvent("wallet_rd_enigma_call", obj)
    }

    fun reportError(type: String, code: String?, msg: String?) {
        val obj = JSONObject()
        try {

            obj.put("enigma_type", type)
            obj.put("error_code", code)
            obj.put("error_msg", msg)
        } catch (e: Exception) {
        }
        reportEvent("wallet_rd_enigma_error", obj)
    }

    /**
     * Joins the names with commas and keeps empty entries. For example, ("", "salt") becomes
     * ",salt".
     */
    fun reportParamsError(type: String?, vararg errorParams: String) {

        val obj = JSONObject()
        try {
            obj.put("enigma_type", type)


            obj.put("error_params", errorParams.joinToString(","))
        } catch (e: Exception) {
        }
        reportEvent("wallet_rd_enigma_params_error", obj)
    }
}
