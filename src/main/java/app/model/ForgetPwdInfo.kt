package app.model

import galtanor.bridge.annotation.field.ModelMarker

/**
 * The forget-password entry of the password page as the pay server sends it: its text, what a tap
 * does ("reset_pwd" or "forget_pwd_verify"), whether it is the new style, and after how many wrong
 * passwords it is offered.
 */
class ForgetPwdInfo : ModelMarker {
    @JvmField var desc: String = ""
    @JvmField var action: String = ""
    @JvmField var isNewStyle: Boolean = false
    @JvmField var times: Int = 0
}
