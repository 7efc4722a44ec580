/*
 * Pairs a code and message with a VerifyPageInfo built up front, so it starts non-null.
 */
package app.cashdesk.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class VerifyPageResponse : ModelMarker, Serializable {
    @JvmField
    var code = ""
    @JvmField
    var msg = ""
    @JvmField
    var verify_page_info = VerifyPageInfo()
}
