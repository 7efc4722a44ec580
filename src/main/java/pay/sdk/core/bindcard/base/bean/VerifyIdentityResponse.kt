package pay.sdk.core.bindcard.base.bean

import app.cashier.model2.BaseResponse
import app.counter.bean.ButtonInfo

/** The pay server's answer to the name and ID check of quick binding; button_info describes the dialog of a refusal. */
class VerifyIdentityResponse : BaseResponse() {
    @JvmField var button_info: ButtonInfo = ButtonInfo()
}
