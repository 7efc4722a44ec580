package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject

/**
 * One agreement link: the text shown and the page it opens.
 */
class AgreementContent(
    var display_desc: String = "",
    var display_url: String = ""
) : ModelMarker {
    /** A null object leaves both fields as they are. */
    fun parseJson(obj: JSONObject?) {
        if (obj != null) {
            display_desc = obj.optString("display_desc")
            display_url = obj.optString("display_url")
        }
    }
}
