/*
 * Click callback for one row in the multi-agreement panel. It looks up the H5 service and builds
 * page parameters from the row's URL, its description as title, the trans-title-bar flag set to
 * "0", and host info from the real-name auth service. It then starts the page. When the service
 * lookup yields null, no page opens.
 */
package app.auth.agreement

import android.view.View
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import app.auth.model.AgreementContent
import app.tracking.HostInfo

internal class AgreementH5Opener(
    private val holder: AgreementHolder,
    private val content: AgreementContent
) : (View) -> Unit {
    override fun invoke(v: View) {
        val h5Service = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayH5Service::class.java)
        H5ParamBuilder().setContext(holder.context).setUrl(content.display_url)
            .setTitle(content.display_desc).setIsTransTitleBar("0")
            .setHostInfo(HostInfo.GaltaNorHostInfoUtils.buildHostInfo(CJPayRealNameAuthService.hostInfo)).apply {
                h5Service?.startH5(this)
            }
    }
}
