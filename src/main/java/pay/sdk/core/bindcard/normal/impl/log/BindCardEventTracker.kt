package pay.sdk.core.bindcard.normal.impl.log

import app.anim.CashierUtils
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext

/** The bind-card pages' click and show events, with the flow's common and bind-card log params. */
object BindCardEventTracker {
    @JvmStatic
    fun trackEvent(event: String, title: String, buttonName: String) {
        val params = BindCardLogUtils.buildParams()
        params.put("title", title)
        params.put("button_name", buttonName)
        BindCardLogUtils.onEvent(event, CashierUtils.getCommonParams(RenlatixContext.merchantId, RenlatixContext.appId), params)
    }
}
