package pay.ui.retain

import galtanor.bridge.annotation.field.ModelMarker

/**
 * What is kept locally after a keep dialog: for which trade (MD5 of its number), which retain type
 * and where it showed; the trade query reads it back as a RetainInfo.
 */
class RetainPayload(
    @JvmField var hashedTradeNo: String = "",
    @JvmField var retain_type: String = "",
    @JvmField var position: String = ""
) : ModelMarker
