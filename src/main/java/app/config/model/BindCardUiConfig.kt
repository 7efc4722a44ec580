package app.config.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * Both flags default to true when the model is created without arguments.
 */
class BindCardUiConfig (
    var show_id_ocr: Boolean = true,
    var update_merchant_id: Boolean = true
) : ModelMarker , Serializable {
}
