package pay.sdk.core.bindcard.base.utils

import org.json.JSONObject

/** The bind-card flow's result as the host is told it; the last page that set it wins. */
object BindCardResultHolder {
    @JvmStatic
    var result: JSONObject? = null
}
