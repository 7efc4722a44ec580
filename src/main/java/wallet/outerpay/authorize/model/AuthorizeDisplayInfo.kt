/*
 * Serializable pair of display text and URL, both empty by default, nested in AuthInfoResponse.
 */
package wallet.outerpay.authorize.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class AuthorizeDisplayInfo(
    var display_desc: String = "",
    var display_url: String = ""
) : ModelMarker, Serializable
