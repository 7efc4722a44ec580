/*
 * Serializable model carrying a merchant id, an app id and a flag for whether degrading is needed.
 */
package app.config.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class DegradeResult : ModelMarker, Serializable {
    var merchantId:String? = null
    var appId:String? = null
    var isNeedDegrade:Boolean = false
}
