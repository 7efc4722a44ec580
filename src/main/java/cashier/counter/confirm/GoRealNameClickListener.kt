/*
 * Handles the confirm button of the real-name dialog. It opens authUrl through the ICJPayH5Service
 * obtained from GaltaNorServiceManager, passing the shared host info as JSON, then dismisses the
 * common dialog and logs wallet_cashier_identified_pop_click with the confirm label.
 */
package cashier.counter.confirm

import android.view.View
import app.tracking.HostInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import org.json.JSONObject

class GoRealNameClickListener(private val fragment: CJPayConfirmFragment, private val authUrl: String?) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = authUrl
        val h5Service: ICJPayH5Service? =
            GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        // If no H5 service is registered, the page is not opened, but the dialog is still
        // dismissed and the click still logged.
        if (h5Service != null) {
            h5Service.startH5(
                H5ParamBuilder().setContext(fragment.context).setUrl(url)
                    .setHostInfo(HostInfo.toJson(ShareData.hostInfo))
            )
        }
        (fragment.context as BaseActivity).dismissCommonDialog()
        val instance = CashierParams
        val jSONObject = JSONObject()
        jSONObject.put("button_name", "去认证")
        instance.logCommonEvent("wallet_cashier_identified_pop_click", jSONObject)
    }
}
