/*
 * Turns the result of a face-verification request into a "1" or "0" result for the caller's
 * service callback, and on a retryable failure reopens the face check. The activity is held
 * weakly, and both onSuccess and onFailure stop without reporting anything once it is gone or
 * finishing. Retry parameters combine the constructor's order number, channel and scene params
 * with the scene and channel cached in FaceCheckCache.
 */
package app.pay.bindcard.ui

import android.app.Activity
import app.anim.AsyncExecutors
import app.anim.ToastUtils2
import app.cashier.model.FaceCheckParam
import app.network.ResultListener
import app.util.text.TextHelper
import app.pay.bindcard.model.BindCardFaceVerifyResponse
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack
import java.lang.ref.WeakReference

class FaceVerifyResultListener(
    private val activityRef: WeakReference<*>,
    private val callback: ICJPayServiceCallBack?,
    private val signOrderNo: String,
    private val verifyChannel: String,
    private val sceneParams: FaceCheckParam?
) : ResultListener<Any?> {

    override fun onSuccess(response: Any?) {
        // Any non-null response that is not a BindCardFaceVerifyResponse throws here.
        val res = response as BindCardFaceVerifyResponse?
        val activity = activityRef.get() as? Activity
        // Returning here means the callback receives no result at all.
        if (activity == null || activity.isFinishing) return

        if (res != null) {
            if (res.isVerifySuccess) {
                callback?.onResult("1")
            } else if (res.isNeedRetry) {
                callback?.onResult("0")
                val service = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java) as? ICJPayFaceCheckService
                if (service != null) {
                    val faceScene = FaceCheckCache.faceScene
                    val faceChannel = FaceCheckCache.faceChannel
                    // The host info is serialized from RenlatixContext, falling back to a fresh
                    // HostInfo when none is set.
                    val verifyParams = service.getFaceVerifyParams(
                        signOrderNo,
                        faceScene,
                        faceChannel,
                        verifyChannel,
                        HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo()),
                        false,
                        null, null, null,
                        sceneParams?.face_scene,
                        "普通绑卡",
                        null
                    )
                    service.gotoCheckFaceAgain(activity, verifyParams)
                }
            } else {
                // A response that is neither success nor retry reports "0" to the caller and
                // logs code and message.
                callback?.onResult("0")
                val code = res.code ?: ""
                val msg = res.msg ?: ""
                TextHelper.checkFourPairs("bytepay.member_product.verify_live_detection_result", "method", code, "code", msg, "msg", "", "ext")
                // The report runs on the shared executor rather than on the calling thread.
                AsyncExecutors.executor.execute(TextHelper.createReportTask("bytepay.member_product.verify_live_detection_result", code, msg, "", "runnable"))
            }
        } else {
            // A null response reports "0" and shows a toast passed a null message.
            callback?.onResult("0")
            ToastUtils2.showToast(HostInfo.applicationContext, null)
        }
    }

    override fun onFailure(errorCode: String, errorMessage: String) {
        val activity = activityRef.get() as? Activity
        if (activity == null || activity.isFinishing) return
        // A failure reports "0" and toasts the given error message.
        callback?.onResult("0")
        ToastUtils2.showToast(HostInfo.applicationContext, errorMessage)
    }
}
