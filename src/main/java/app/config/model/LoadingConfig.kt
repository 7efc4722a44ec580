/*
 * Serializable loading settings: a time-out that defaults to 15 and an auto-close flag that
 * defaults to false.
 */
package app.config.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class LoadingConfig(
    var loading_time_out: Int = 15,
    var is_ecommerce_douyin_loading_auto_close: Boolean = false
) : ModelMarker, Serializable {

}
