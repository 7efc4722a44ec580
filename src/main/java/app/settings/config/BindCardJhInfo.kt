package app.settings.config

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * The "galtanor_bindcard_jh_information" setting: the merchant that bind-card orders are made for.
 */
class BindCardJhInfo(
    var jh_merchant_id: String = "",
    var jh_app_id: String = ""
) : ModelMarker, Serializable
