/*
 * Serializable model that BindBytepayCallback casts successes to, with optional button info,
 * completion and redirect flags, and a redirect URL.
 */
package wallet.outerpay.authorize.model

import android.text.TextUtils
import app.counter.bean.ButtonInfo
import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class BindBytepayResponse(
    var code: String = "",
    var msg: String = "",
    var button_info: ButtonInfo? = null,
    var is_complete: Boolean = false,
    var is_redirect_url_lynx: Boolean = false,
    var redirect_url: String = ""
) : ModelMarker, Serializable {
    /**
     * Uses the same rule as AuthInfoResponse: OK only for the exact code UM0000.
     */
    fun isResponseOK() = TextUtils.equals("UM0000", code)
}
