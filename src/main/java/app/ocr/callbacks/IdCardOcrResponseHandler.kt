/*
 * Reads the server's reply to an ID-card upload from its nested "response" object. A code equal to
 * "MP000000" counts as success: it hides loading, tracks the submit, shows a toast and, after 1.5
 * s, sends "0" to the shared callback and closes the screen. Any other code goes to
 * onUploadFailure with a message, and so does the error path.
 */
package app.ocr.callbacks

import android.text.TextUtils
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.network.JsonResponseListener
import app.ocr.OCRDevice
import app.util.text.TextHelper
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject

internal class IdCardOcrResponseHandler(private val activity: GaltaNorOCRIDCardActivity) : JsonResponseListener {
    override fun onError(json: JSONObject?) {
        // A missing response object gives a null message, and a missing msg gives an empty string.
        GaltaNorOCRIDCardActivity.onUploadFailure(activity, json?.optJSONObject("response")?.run { this.optString("msg", "") })
    }

    override fun onResponse(json: JSONObject?) {
        try {
            val res: JSONObject? = json?.optJSONObject("response")
            // Missing keys become empty strings through the defaults, while a missing response
            // object leaves these values null.
            val resp_msg: String? = res?.run { this.optString("msg", "") }
            val resp_code: String? = res?.run { this.optString("code", "") }
            val buttonInfo: JSONObject? = res?.optJSONObject("button_info")
            val pageDesc: String? = buttonInfo?.optString("page_desc", "")
            // TextUtils.equals treats a null code as unequal, so a reply without a response object
            // takes the failure branch.
            if (TextUtils.equals("MP000000", resp_code)) {
                activity.showLoading(false)
                if (activity.presenter != null) {
                    activity?.presenter?.let {
                        it.trackVerificationSubmit("1", resp_msg)
                    }
                }
                ToastUtils2.showToastAt(activity, activity.getResources().getString(R.string.cj_pay_ocr_upload_success), 0, 17, 0, 0)
                // The screen stays open for 1500 ms while the success toast shows. The isFinishing
                // check stops "0" from being sent once the activity is already closing.
                activity.uiHandler.postDelayed(object : Runnable {
                    override fun run() {
                        if (!activity.isFinishing) {
                            val callback: ICJPayServiceRetCallBack? = OCRDevice.getInstance().callback
                            if (callback != null) {
                                callback?.onResult("0", null)
                            }
                            activity.finish()
                        }
                    }
                }, 1500)
            } else {
                // page_desc from button_info is preferred and msg is the fallback. For example,
                // page_desc "" with msg "blurry" passes "blurry", and page_desc "retake" passes
                // "retake".
                GaltaNorOCRIDCardActivity.onUploadFailure(activity, if (TextUtils.isEmpty(pageDesc)) resp_msg else pageDesc)
            }
        } catch (e: Throwable) {
            if (activity.presenter != null) {
                activity?.presenter?.let {
                    CashierUtils.reportOcrError(it,activity.logTag, "parsingOCRResponse", "", TextHelper.concatThrowable("Parser error: ", e))
                }
            }
        }
    }
}
