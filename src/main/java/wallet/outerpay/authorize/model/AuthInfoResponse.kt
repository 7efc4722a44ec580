/*
 * Serializable response model that QueryBindCallback casts successes to, with every field
 * defaulting to an empty value.
 */
package wallet.outerpay.authorize.model

import android.text.TextUtils
import app.auth.model.ProtocolGroupContents
import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class AuthInfoResponse(
    var code: String = "",
    var msg: String = "",
    var authorize_brief_info: AuthorizeDisplayInfo = AuthorizeDisplayInfo(),
    var protocol_group_contents: ProtocolGroupContents = ProtocolGroupContents()
) : ModelMarker, Serializable {
    /**
     * OK only when code is exactly UM0000, so the empty default counts as not OK.
     */
    fun isResponseOK() = TextUtils.equals("UM0000", code)
}
