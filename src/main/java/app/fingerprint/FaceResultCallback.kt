/*
 * Handles the outcome of a face verification request. It reports "1" or "0" to the service
 * callback, reopens face checking when the response asks for a retry, and logs a face-result event
 * through the face-check service. Both paths first read the weak activity reference and stop when
 * it is gone or finishing. The separate activity field gates the toast and the logging calls.
 * Logging happens only when face check parameters were given, and its exceptions are swallowed so
 * they cannot change the reported result.
 */
package app.fingerprint

import android.app.Activity
import app.anim.ToastUtils2
import cashdesk.sdk.model.VerifyResponse
import app.network.ResultListener
import app.tracking.HostInfo
import app.util.CJPayViewUtils
import app.cashier.model.FaceCheckParam
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class FaceResultCallback(
    val activityRef: WeakReference<Activity>,
    val serviceCallBack: ICJPayServiceCallBack?,
    val serviceParams: String?,
    val verifyChannel: String,
    val faceParams: FaceCheckParam?,
    val activity: Activity?
) : ResultListener<Any?> {

    /**
     * Reports "0" to the caller and toasts the error message while the activity field is live. It
     * then logs an event with an empty parameter object.
     */
    override fun onFailure(errorCode: String, errorMessage: String) {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            return
        }

        serviceCallBack?.onResult("0")

        if (this.activity != null && !this.activity.isFinishing) {
            ToastUtils2.showToast(HostInfo.applicationContext, errorMessage)
        }

        val params = JSONObject()

        if (faceParams != null) {
            val hostActivity = this.activity
            try {
                val service = GaltaNorServiceManager.getInstance()
                    .getIService(ICJPayFaceCheckService::class.java)
                if (service != null && hostActivity != null && !hostActivity.isFinishing) {
                    // The source flag sent to logging is "1" when the face parameters have a
                    // source, else "0".
                    service.logFaceResultEvent(
                        hostActivity,
                        if (faceParams.hasSrc()) "1" else "0",
                        params
                    )
                }
            } catch (e: Exception) {
                // error handled silently
            }
        }
    }

    /**
     * Maps the response to a result. A verified response gives "1", and a retry-needed response
     * gives "0" and reopens face checking. A null response gives "0" plus a toast with a null
     * message.
     */
    override fun onSuccess(result: Any?) {
        val response = result as VerifyResponse?
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            return
        }

        if (response != null) {
            if (response.isVerifySuccess) {
                serviceCallBack?.onResult("1")
            } else if (response.isNeedRetry) {
                serviceCallBack?.onResult("0")
                val faceScene = FaceVerifyDefaults.faceScene
                val faceSource = FaceVerifyDefaults.faceSource
                FaceVerifyDefaults.faceScene = faceScene
                FaceVerifyDefaults.faceSource = faceSource
                val service = GaltaNorServiceManager.getInstance()
                    .getIService(ICJPayFaceCheckService::class.java)
                if (service != null) {
                    // The retry reuses the stored scene and source defaults, the original service
                    // params and channel, and the host info as JSON.
                    service.gotoCheckFaceAgain(
                        activity,
                        service.getFaceVerifyParams(
                            serviceParams,
                            faceScene,
                            faceSource,
                            verifyChannel,
                            HostInfo.toJson(GaltaNorFingerprintService.hostInfo),
                            false,
                            null, null, null, null, "enable_biometrics_pay", null
                        )
                    )
                }
            }
        } else {
            serviceCallBack?.onResult("0")
            ToastUtils2.showToast(HostInfo.applicationContext, null)
        }

        try {
            val params = JSONObject()
            // The response is serialized into the log params, and a JSONException here skips
            // logging entirely.
            params.put("response", CJPayViewUtils.toJsonObject(response))
            // Without face parameters the method returns here, so no result event is logged.
            val fp = faceParams ?: return
            val activity = this.activity
            try {
                val service = GaltaNorServiceManager.getInstance()
                    .getIService(ICJPayFaceCheckService::class.java)
                if (service != null && activity != null && !activity.isFinishing) {
                    service.logFaceResultEvent(
                        activity,
                        if (fp.hasSrc()) "1" else "0",
                        params
                    )
                }
            } catch (e: Exception) {
                // error handled silently
            }
        } catch (e: JSONException) {
            // error handled silently
        }
    }
}
