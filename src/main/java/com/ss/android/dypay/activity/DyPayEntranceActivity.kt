/*
 * Transparent entry screen that hands a payment to an external app and relays the outcome to
 * DyPayCallbackCenter. startEntranceActivity launches it with payInfo. initData stamps payInfo
 * with a creation time, then either opens DyPayInstallGuideActivity when checkDyStatus fails or
 * calls startPay. startPay can show a loading view with a 10-second timeout, then fires a VIEW
 * intent for the scheme chosen by payType, with a receiver the other app can use to hide the
 * loading view. onActivityResult either restarts the pay flow after the guide or reports through
 * notifyResult, which also finishes the activity.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import com.quasavex.assistantphone.R
import com.ss.android.dypay.core.DyPayCallbackCenter
import com.ss.android.dypay.utils.DyPayDownloadUtil
import com.ss.android.dypay.utils.DyPayEventUtil
import com.ss.android.dypay.utils.executeFadeAnim
import com.ss.android.dypay.utils.safeInstance
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.DyPayLoadingView
import org.json.JSONObject

class DyPayEntranceActivity : DyPayBaseActivity() {

    companion object {
        private const val REQUEST_CODE_INSTALL_GUIDE = 1000

        private const val REQUEST_CODE_DY_PAY = 2000

        private const val KEY_PAY_INFO = "payInfo"

        private const val KEY_START_TIME = "startTime"

        private const val KEY_IS_SHOW_LOADING = "showLoading"

        /**
         * The loading view hides itself after this many milliseconds if no hide callback arrives
         * first.
         */
        private const val LOADING_COUNT_DOWN_TIME = 10000L

        private const val LOADING_COUNT_DOWN_TICK_TIME = 500L

        private const val awemeLoadingScheme = "ttcjpay://dypay/loading"

        /**
         * This is shared by every instance and read by getSchemeWithType, so it must be set before
         * startPay runs.
         */
        var payType: String = ""

        const val PARAMS_RESULT_CODE = "resultCode"
        const val PARAMS_ERROR_MSG = "errorMsg"
        const val PARAMS_EXTRA_PARAMS = "extraParams"

        /**
         * JvmOverloads lets Java callers omit showLoading. A null activity starts nothing and
         * reports nothing. startTime travels in the intent so initData can compute the launch
         * duration.
         */
        @JvmOverloads
        fun startEntranceActivity(activity: Activity?, payInfo: String, showLoading: Boolean = true) {
            activity?.let {
                val startTime = System.currentTimeMillis()
                DyPayEventUtil.reportTrackEvent(
                    JSONObject().apply {
                        safePut("from", "dypaysdk_pay_method")
                        safePut("start_time", startTime)
                    }
                )
                val intent = Intent(it, DyPayEntranceActivity::class.java).apply {
                    putExtra(KEY_PAY_INFO, payInfo)
                    putExtra(KEY_IS_SHOW_LOADING, showLoading)
                    putExtra(KEY_START_TIME, startTime)
                }
                it.startActivity(intent)
                it.executeFadeAnim()
            }
            
        }

        /**
         * Writing the receiver to a Parcel and reading it back yields a framework ResultReceiver
         * that only holds the original's binder. A send() on the copy, even from another process,
         * reaches the anonymous subclass's onReceiveResult. The position reset is needed so the
         * read starts at the data just written.
         */
        fun getIPCReceiver(actualReceiver: ResultReceiver): ResultReceiver {
            //just move the real Receiver inside the IPCReceiver
            val parcel = Parcel.obtain()
            actualReceiver.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val newReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            return newReceiver
        }

        fun getSchemeWithType(): String {
            return when(payType) {
                "" -> "ttcjpay://dypay/cashier"
                "sign_and_pay" -> "ttcjpay://dypay/sign"
                else -> "dypay://aweme"
            }
        }
    }

    private var dyBrandLoadingView: DyPayLoadingView? = null

    private var loadingCountdown: CountDownTimer? = null

    private var activityCreatedTime: Long = 0

    internal var payInfo: String = ""

    /**
     * This acts only while the view is showing. It then drops the view and cancels the countdown,
     * so a second call finds the view null and does nothing.
     */
    internal fun hideLoading() {
        dyBrandLoadingView?.takeIf { it.isShowing() == true }?.run {
            hideLoading()
            dyBrandLoadingView = null
            loadingCountdown?.cancel()
        }
    }

    private fun initLoading() {
        val startTime = System.currentTimeMillis()
        // The extra counts as true when it or the intent is missing. Loading also requires some
        // installed activity to handle the loading scheme.
        if (intent?.getBooleanExtra(KEY_IS_SHOW_LOADING, true) != false && isDySupportLoading()) {
            object : CountDownTimer(LOADING_COUNT_DOWN_TIME, LOADING_COUNT_DOWN_TICK_TIME) {
                override fun onFinish() {
                    hideLoading()
                }

                override fun onTick(millisUntilFinished: Long) {

                }
            }.also {
                // The timer is kept so hideLoading can cancel it when the loading view is
                // dismissed early.
                loadingCountdown = it
                it.start()
            }

            showLoading(this, resources?.getString(R.string.dypay_goto_dy))
        }
        // This duration measures only the time spent inside initLoading.
        DyPayEventUtil.reportTrackEvent(
            JSONObject().apply {
                safePut("from", "dypaysdk_entrance_activity_init_loading")
                safePut("duration", System.currentTimeMillis() - startTime)
            }
        )
    }

    /**
     * resolveActivity returns null when no installed activity handles the loading scheme.
     */
    private fun isDySupportLoading(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(awemeLoadingScheme)
        return intent.resolveActivity(packageManager) != null
    }

    /**
     * With no callback registered, nothing is reported, but the activity still finishes.
     */
    private fun notifyResult(resultCode: String, errorMsg: String, extraParams: String = "") {
        DyPayCallbackCenter.dyPayResultCallback?.onResult(
            mapOf(
                PARAMS_RESULT_CODE to resultCode,
                PARAMS_ERROR_MSG to errorMsg,
                PARAMS_EXTRA_PARAMS to extraParams
            )
        )
        finish()
        executeFadeAnim()
    }

    private fun startPay() {
        initLoading()
        // Handler() binds to the calling thread's looper, here the main thread. The launch
        // therefore runs after the current initData or onActivityResult call returns.
        Handler().post {
            startActivityForResult(
                Intent(Intent.ACTION_VIEW).apply {
                    // payInfo is percent-encoded into the query.
                    data = Uri.parse("${getSchemeWithType()}?payInfo=${Uri.encode(payInfo)}")
                    putExtra("hide_loading_callback", getIPCReceiver(object : ResultReceiver(null) {
                        // Because the handler is null, this can run on a binder thread, hence
                        // runOnUiThread. Only result code 0 hides the loading view; other codes
                        // are ignored.
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            if (resultCode == 0) {
                                runOnUiThread {
                                    hideLoading()
                                }
                            }
                        }
                    }))
                },
                REQUEST_CODE_DY_PAY
            )
            executeFadeAnim()
            DyPayEventUtil.reportTrackEvent(
                JSONObject().apply {
                    safePut("from", "dypaysdk_entrance_activity_start_pay")
                }
            )
        }
    }

    /**
     * Any view already showing is hidden and replaced. The return value is the new view's
     * showLoading() result, or false when it is null.
     */
    private fun showLoading(context: Context, message: String? = ""): Boolean {
        dyBrandLoadingView?.takeIf { it.isShowing() == true }?.apply {
            hideLoading()
            dyBrandLoadingView = null
        }
        dyBrandLoadingView = DyPayLoadingView(context)
        message?.let {
            dyBrandLoadingView?.setLoadingMessage(it)
        }
        return dyBrandLoadingView?.showLoading() ?: false
    }

    override fun getLayout(): Int {
        return R.layout.dypay_activity_entrance_layout
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.dypay_color_trans)
    }

    override fun initData() {
        activityCreatedTime = System.currentTimeMillis()

        // The incoming payInfo is passed through safeInstance, gets start_time set to the creation
        // time, and is serialised back to a string before startPay encodes it.
        payInfo = safeInstance(
            intent?.getStringExtra(KEY_PAY_INFO) ?: ""
        ).apply {
            safePut("start_time", activityCreatedTime)
        }.toString()

        // This is the timestamp set in startEntranceActivity. The reported duration is
        // activityCreatedTime minus it.
        val startTime = intent?.getLongExtra(KEY_START_TIME, 0L) ?: 0L
        if (!DyPayDownloadUtil.checkDyStatus(this)) {
            startActivityForResult(
                Intent(this, DyPayInstallGuideActivity::class.java),
                REQUEST_CODE_INSTALL_GUIDE
            )
            executeFadeAnim()
        } else {
            startPay()
        }

        DyPayEventUtil.reportTrackEvent(
            JSONObject().apply {
                safePut("from", "dypaysdk_entrance_activity_create")
                safePut("duration", activityCreatedTime - startTime)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The loading view is hidden first, so it never outlives a return from either request.
        hideLoading()
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_INSTALL_GUIDE -> {
                    data?.apply {
                        // The guide sends 1 when the app is now available, which retries the
                        // payment. A 0, a missing extra (-1) or any other value reports code "1"
                        // with the uninstall message.
                        when (getIntExtra("result", -1)) {
                            1 -> {
                                startPay()
                            }
                            0 -> {
                                notifyResult(
                                    "1",
                                    getString(R.string.dypay_uninstall_douyin)
                                )
                            }
                            else -> {
                                notifyResult(
                                    "1",
                                    getString(R.string.dypay_uninstall_douyin)
                                )
                            }
                        }
                    }
                }

                REQUEST_CODE_DY_PAY -> {
                    data?.run {
                        notifyResult(
                            getStringExtra(PARAMS_RESULT_CODE) ?: "2",
                            getStringExtra(PARAMS_ERROR_MSG) ?: "unknown",
                            getStringExtra(PARAMS_EXTRA_PARAMS) ?: ""
                        )
                    }
                }

                else -> {
                }
            }
        } else {
            // Any result other than RESULT_OK, for either request code, is reported as code "1"
            // with the cancel message.
            notifyResult(
                "1",
                getString(R.string.dypay_cancel_pay)
            )
        }
    }
}
