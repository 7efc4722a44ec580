package app.config.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * Both flags default to true when the model is created without arguments.
 */
class BindCardUiConfig (
    var show_id_ocr: Boolean = true,
    var update_merchant_id: Boolean = true,
    /** The password check's title when the card is added from the user's own card list. */
    var full_verify_password_title: String = ""
) : ModelMarker , Serializable {
}
