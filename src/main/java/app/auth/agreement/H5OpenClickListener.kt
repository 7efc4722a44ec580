/*
 * Opens a web page at the given URL when its view is tapped, using the H5 service found through
 * the service manager. It reports the click first and always closes the host's dialog afterwards.
 * If no H5 service is registered, no page opens but the dialog still closes. The page opens with
 * the host view's context, an empty title and host info built from the real-name auth service.
 */
package app.auth.agreement

import android.view.View
import app.realnameauth.tracking.AuthTracker
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder

internal class H5OpenClickListener(private val host: AuthAgreementView, private val url: String?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        AuthTracker.reportEvent("finance_account_paytobusiness_auth_notme_pop_click1")
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as? ICJPayH5Service
        val builder = H5ParamBuilder()
            .setContext(this.host.context)
            .setUrl(url)
            .setTitle("")
            .setHostInfo(
                GaltaNorHostInfoUtils.buildHostInfo(
                    CJPayRealNameAuthService.hostInfo
                )
            )

        service?.startH5(builder)

        val commonDialog2 = this.host.commonDialog
        if (commonDialog2 != null) {
            commonDialog2.dismiss()
        }
    }
}
