package galtanor.balance.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/** One promotion resource (a banner) the pay server puts on a wallet page. */
class ResourceInfo : ModelMarker, Serializable {
    @JvmField
    var pic_url: String = ""
    @JvmField
    var jump_url: String = ""
    /** "0" opens an H5 page, "1" a scheme. */
    @JvmField
    var goto_type: String = ""
    /** Seconds the banner stays; -1 uses the carousel's own pace. */
    @JvmField
    var show_time: Int = 0
}
