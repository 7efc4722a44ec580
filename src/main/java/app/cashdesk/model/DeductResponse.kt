/*
 * Bundles a response code with a PaymentTypeInfo and a nullable ErrorInfo; data and error both
 * start as new default objects.
 */
package app.cashdesk.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class DeductResponse(
    @JvmField
    var code: String = "",
    @JvmField
    var data: PaymentTypeInfo = PaymentTypeInfo(),
    @JvmField
    var error: ErrorInfo? = ErrorInfo()): ModelMarker, Serializable
