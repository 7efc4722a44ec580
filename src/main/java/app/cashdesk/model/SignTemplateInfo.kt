/*
 * Serializable holder of nine strings, all empty by default, that PaymentTypeInfo keeps non-null
 * as sign_template_info.
 */
package app.cashdesk.model

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class SignTemplateInfo(
    @JvmField var icon: String = "",
    @JvmField var button_desc: String ="",
    @JvmField var service_desc:String ="",
    @JvmField var service_name:String = "",
    @JvmField var template_id:String = "",
    @JvmField var zg_merchant_id:String = "",
    @JvmField var zg_merchant_app_id:String = "",
    @JvmField var zg_merchant_name:String = "",
    @JvmField var page_title: String = "") : ModelMarker, Serializable
