/*
 * ModelMarker model of four strings; each starts empty and is exposed as a plain JVM field.
 */
package app.cashier.model

import galtanor.bridge.annotation.field.ModelMarker

class NoPwdConfirmInfo : ModelMarker {
    @JvmField
    var sub_title: String = ""
    @JvmField
    var tips_checkbox: String = ""
    @JvmField
    var choice_pwd_check_way: String = ""
    @JvmField
    var no_pwd_confirm_hide_period: String = ""
}
