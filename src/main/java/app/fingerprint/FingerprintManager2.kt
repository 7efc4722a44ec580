/*
 * Runs one fingerprint verification flow. showFingerprintDialog resets the shared flags, builds
 * the dialog, starts authentication through the fingerprint service and posts the dialog to appear
 * 200 ms later on the main thread. The auth callbacks then update those flags and the failure
 * count: an error or a third failure dismisses the dialog through onFingerprintFailed, an earlier
 * failure hands a retry object to runIfNotFinishing, and success dismisses the dialog and calls
 * enableFingerprintWithoutPwd, toasting the outcome. The cancel listener and the delayed runnable
 * read the same cancelled and dismissed flags, so the order in which these callbacks arrive
 * decides what the user sees.
 */
package app.fingerprint

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.RequiresApi
import app.anim.ToastUtils2
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import javax.crypto.Cipher

/**
 * Holds the state of one fingerprint verification flow; the flags and failure count are shared by
 * the dialog, its listeners and the auth callbacks, and they are reset when a new flow starts.
 */
class FingerprintManager2 {

    companion object {
        /**
         * Shared instance whose flags are reset by every call to showFingerprintDialog.
         */
        val instance = FingerprintManager2()
    }

    /**
     * 是否已经因验证报错而dismiss弹窗
     */
    var dismissed = false

    /**
     * 用户点击取消直接dismiss，之后验证报错不再触发错误处理
     */
    var cancelled = false

    /**
     * 指纹验证失败的次数
     */
    var failureCount = 0

    /**
     * 记录是否达到最大指纹身份验证失败次数>=3
     */
    var maxAttemptsReached = false

    // 达到最大失败次数时是否展示toast
    var showToastOnFail = true

    /**
     * Looked up once when the manager is created; if it is null, every fingerprintService?. call
     * below is skipped, including auth itself.
     */
    val fingerprintService: ICJPayFingerprintService? = GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java)
    /**
     * Bound to the main looper, so the delayed dialog show runs on the UI thread whatever thread
     * calls showFingerprintDialog.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 验证指纹报错
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun onFingerprintFailed(dialog: GaltaNorFingerprintDialog, activity: Activity?, callback: IFingerprintGuideCallback?) {
        // Verification is stopped first, then the dialog is dismissed through the helper, then the
        // callback is told the error was handled.
        fingerprintService?.cancelFingerprintVerify()
        CJPayViewUtils.dismissDialog(dialog)
        callback?.onHandleVerifyFingerprintErrorEvent()
        // The toast only follows the third failed attempt, because only onAuthFailed sets
        // maxAttemptsReached; a plain auth error never toasts here. With a null activity, the
        // toast helper receives a null context.
        if (maxAttemptsReached && showToastOnFail) {
            ToastUtils2.showToast(activity?.applicationContext, R.string.cj_pay_fingerprint_enable_failed_new)
        }
    }

    /**
     * 判断activity是否销毁了
     */
    fun runIfNotFinishing(activity: Activity?, then: (Activity) -> Unit) {
        // A null or finishing activity makes this a no-op, so callers need no lifecycle check of
        // their own; the block receives the non-null activity.
        if (activity == null || activity.isFinishing) {
            return
        }
        then.invoke(activity)
    }

    /**
     * Posted 200 ms after authentication starts; it shows the dialog only if no auth error has set
     * dismissed in the meantime.
     */
    inner class ShowDialogRunnable(
            private val callback: IFingerprintGuideCallback?,
            private val context: Context?,
            private val dialog: GaltaNorFingerprintDialog,
            private val tips: String?,
            private val processInfo: JSONObject?,
            private val uid: String?,
            private val hostInfo: JSONObject?,
            private val tradeNo: String?
    ): Runnable {
        override fun run() {
            // Throws ClassCastException if context is not an Activity; a null context is skipped.
            this@FingerprintManager2.runIfNotFinishing((this.context ?: return) as Activity) {
                // 如果在弹窗的200ms内已经因验证报错消失，就不显示弹窗
                if (this@FingerprintManager2.dismissed) {
                    return@runIfNotFinishing
                }
                // 展示等待确认弹窗
                this.dialog.show()
            }
        }
    }

    /**
     * Cancel handling used by showFingerprintDialog; it writes cancelled on the enclosing manager,
     * which makes onAuthError skip dismissal and error handling.
     */
    inner class CancelClickListener(
            private val callback: IFingerprintGuideCallback?,
            private val context: Context,
            private val dialog: GaltaNorFingerprintDialog,
            private val tips: String?,
            private val processInfo: JSONObject?,
            private val uid: String?,
            private val hostInfo: JSONObject?,
            private val tradeNo: String?
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            kotlin.runCatching {
                callback?.onFingerprintDialogCancelClickEvent()
                this@FingerprintManager2.cancelled = true
                this@FingerprintManager2.runIfNotFinishing(if(context is Activity) context else null) {
                    dialog.dismiss()
                }
                this@FingerprintManager2.fingerprintService?.cancelFingerprintVerify()
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun showFingerprintDialog(context: Context, tips: String?, style: Int, cancelable: Boolean, canceledOnTouchOutside: Boolean, processInfo: JSONObject?, uid: String?, hostInfo: JSONObject?, tradeNo: String?, callback: IFingerprintGuideCallback?) {
        // All four flow flags are reset first, so a leftover value such as cancelled = true from
        // an earlier flow can't suppress error handling or the delayed show in this one.
        dismissed = false
        cancelled = false
        failureCount = 0
        maxAttemptsReached = false
        val dialog = GaltaNorFingerprintDialog(context, style, cancelable, canceledOnTouchOutside)
        dialog.cancelListener = CancelClickListener(callback, context, dialog, tips, processInfo, uid, hostInfo, tradeNo)
        // Tips are applied only when non-null and non-empty. If tipsView is null, only dialog.tips
        // is stored.
        if (tips != null && tips.isNotEmpty()) {
            val color = context.resources.getColor(R.color.cj_pay_color_black_34)
            dialog.tips = tips
            dialog.tipsView?.let {
                it.text = tips
                it.setTextColor(color)
            }
        }
        // When the service exists, context must be an Activity; otherwise this cast throws before
        // auth starts and before the dialog is posted.
        fingerprintService?.auth(context as Activity, object : ICJPayFingerprintAuthCallback {

            override fun onAuthError() {
                val activity = context as Activity
                // After a cancel tap the dialog is already gone, so only an uncancelled error sets
                // dismissed (which also stops a pending ShowDialogRunnable) and runs failure
                // handling; onAuthErrorEvent is reported either way.
                if (!this@FingerprintManager2.cancelled) {
                    this@FingerprintManager2.dismissed = true
                    this@FingerprintManager2.onFingerprintFailed(dialog, activity, callback)
                }
                callback?.onAuthErrorEvent()
            }

            override fun onAuthFailed() {
                val activity = context as Activity
                // Counts failures within this flow. Counts 1 and 2 keep the dialog and may
                // schedule a retry; at count 3 (3 >= 3), maxAttemptsReached is set, so
                // onFingerprintFailed also shows the failure toast.
                this@FingerprintManager2.failureCount += 1
                if (this@FingerprintManager2.failureCount >= 3) {
                    this@FingerprintManager2.maxAttemptsReached = true
                    this@FingerprintManager2.onFingerprintFailed(dialog, activity, callback)
                } else {
                    // 验证指纹失败
                    if (dialog.isShowing) {
                        this@FingerprintManager2.runIfNotFinishing(activity, FingerprintRetryState(this@FingerprintManager2, dialog, activity))
                    }
                }
                callback?.onAuthFailedEvent()
            }

            override fun onAuthSucceeded(cipher: Cipher?) {
                val activity = context as Activity
                // If the activity is finishing, neither the success event nor the enable call
                // happens.
                this@FingerprintManager2.runIfNotFinishing(activity) {
                    callback?.onAuthSucceededEvent()
                    // 验证成功，关闭指纹弹窗
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // 免密开启接口
                    this@FingerprintManager2.fingerprintService?.enableFingerprintWithoutPwd(cipher, processInfo, uid, hostInfo, tradeNo, object : ICJPayFingerprintEnableCallback {
                        override fun onEnableFailed(errorMessage: String?, errorCode: String?, result: JSONObject?) {
                            callback?.onEnableFailedEvent(errorMessage)
                            // With no network, a fixed network-error toast is shown; otherwise the
                            // service's message is shown, falling back to the generic failure
                            // string when it is null.
                            if (!ToastUtils2.isNetworkAvailable(activity.applicationContext)) {
                                ToastUtils2.showToast(activity.applicationContext, R.string.cj_pay_network_error)
                            } else {
                                ToastUtils2.showToast(activity.applicationContext, errorMessage
                                        ?: activity.getString(R.string.cj_pay_fingerprint_enable_failed_new))
                            }
                        }

                        override fun onEnableSucceeded() {
                            callback?.onEnableSucceededEvent()
                            ToastUtils2.showToast(activity.applicationContext, R.string.cj_pay_fingerprint_enable_succeed)
                        }
                    })
                }
            }

        })

        // The 200 ms delay lets an immediate auth error, which sets dismissed, keep the dialog
        // from ever appearing.
        mainHandler.postDelayed(ShowDialogRunnable(callback, context, dialog, tips, processInfo, uid, hostInfo, tradeNo), 200)

        // Reported right away, even if the dialog later never appears.
        callback?.onFingerprintDialogImpEvent()
    }
}
