/*
 * Opens the agreement URL from FaceVerifyInfo in the H5 service when the link text is tapped. The
 * page is titled with the agreement description and given host info serialized to JSON.
 */
package app.sybero.sign

import android.widget.TextView
import app.tracking.HostInfo.GaltaNorHostInfoUtils as HostInfoUtils
import app.bean.FaceVerifyInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.facelive.CJPayFaceCheckProvider

class AgreementLinkClickHandler(
    private val faceVerifyInfo: FaceVerifyInfo,
    private val guide: SignGuideView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Opens the agreement page in the H5 container.
        val iService = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        if (iService != null) {
            // The page opens with the guide view's context, not with the tapped TextView's
            // context.
            iService.startH5(H5ParamBuilder()
                .setContext(guide.context)
                .setUrl(faceVerifyInfo.agreement_url)
                .setTitle(faceVerifyInfo.agreement_desc)
                .setHostInfo(HostInfoUtils.toJson(CJPayFaceCheckProvider.hostInfo)))
        }
    }
}
