/*
 * Serializable ModelMarker model of voucher message fields; strings default to empty, and both Int
 * type fields default to 0.
 */
package app.cashier.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class VoucherMsgInfo(
    @JvmField var left_msg: String = "",
    @JvmField var left_msg_type: Int = 0,
    @JvmField var right_msg: String = "",
    @JvmField var top_left_msg: String = "",
    @JvmField var voucher_type: Int = 0
) : ModelMarker, Serializable
