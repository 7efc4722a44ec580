/*
 * A serializable holder of two strings, both starting empty.
 */
package app.cashdesk.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class CreditPayInfo: ModelMarker, Serializable {
    @JvmField var credit_pay_installment: String = ""
    @JvmField var decision_id: String = ""
}
