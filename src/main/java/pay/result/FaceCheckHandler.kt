/*
 * Face-verification handler: when a face-check service is registered, it builds verify parameters
 * and restarts face checking from this activity. With no service it does nothing, neither
 * finishing the page nor sending any event.
 */
package pay.result

import android.app.Activity
import app.cashier.model2.RenlaTixCardList
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import org.json.JSONObject

/**
 * CD002011 需要打开人脸
 */
class FaceCheckHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java) as ICJPayFaceCheckService?
        service?.let {
            // The trade number is null when no new-card callback exists. Channel and scene come
            // from face_verify_info, and missing host info becomes a default HostInfo.
            val tradeNo = getTradeNo()
            val amount = 1001
            val payType = "cashdesk_pay"
            val verifyChannel = bean.face_verify_info.verify_channel
            val extra = HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo())
            val faceParams = it.getFaceVerifyParams(tradeNo, amount, payType, verifyChannel, extra, false, null, null, null, bean.face_verify_info.face_scene, "普通绑卡", null)
            it.gotoCheckFaceAgain(activity, faceParams)
        }
    }
}
