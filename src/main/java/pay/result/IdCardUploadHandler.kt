package pay.result

import android.app.Activity
import android.net.Uri
import app.cashier.model2.RenlaTixCardList
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import org.json.JSONObject

/**
 * CD005010 需要上传身份证：打开上传页
 */
class IdCardUploadHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        val url = Uri.parse(bean.jump_url).buildUpon()
            .appendQueryParameter("service", "120")
            .appendQueryParameter("source", "sdk")
            .toString()
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        service?.startH5(H5ParamBuilder().setContext(activity).setUrl(url).setEnterFrom("VERIFY_UPLOAD_ID_CARD").setHostInfo(HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo())))
    }
}
