package app.settings.config

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * The "ab_brand_promotion" entry of the ab settings.
 */
class BrandPromotionConfig(
    var show_new_loading: Boolean = false
) : ModelMarker, Serializable
