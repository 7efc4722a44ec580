/*
 * Serializable ModelMarker model with three string fields, each defaulting to empty and exposed as
 * a JVM field.
 */
package app.cashier.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class RetainInfo2(
    @JvmField var hashedTradeNo: String = "",
    @JvmField var retain_type: String = "",
    @JvmField var position: String = ""
) : ModelMarker, Serializable
