/*
 * Runs a cashier page inside an activity: it reads query parameters from a Uri extra, shows a
 * three-dot loading animation, then either reveals the user's info or shows an error dialog.
 * initViews binds the views and checks the version, showLoading starts the animator, and
 * showResult stops it and shows the outcome. The error dialog's action reports to the outer pay
 * callback and finishes the activity. parseIntentParams runs from both initViews and showLoading.
 * Each run refreshes startTime and the app id and cold start flag held in CashierSharedState.
 * Subclasses supply the app id and completion handling, and may read more parameters.
 */
package app.cashier.douyin

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.tracking.GaltaNorCallBackCenter
import d.a.a.b.image.ImageLoader
import app.anim.AnimationUtils2 as AnimationUtils
import app.anim.ToastUtils2 as ToastUtils
import wallet.outerpay.authorize.CashierSharedState
import wallet.outerpay.authorize.PayResultHelper
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import app.util.CJPayViewUtils

/**
 * Base class for Douyin cashier page management.
 */
abstract class DouyinCashierPage(
    @JvmField val rootView: View?,
    @JvmField val activity: Activity?,
) {

    companion object {
        private const val ANIM_DURATION = 300L
        private const val LOADING_DURATION = 750L

        /**
         * Error code passed to the error dialog when the version check in initViews fails.
         */
        @JvmField val ERROR_TTCODE = "-99"

        private const val KEY_DATA_FROM_DY = "tt_cj_pay_data_from_dy"
    }

    /**
     * The four view fields are bound only by initViews, and only when activity is non-null. Until
     * then they stay null and every use of them is a no-op.
     */
    var userInfoLayout: LinearLayout? = null
    var avatarView: ImageView? = null
    var nicknameView: TextView? = null
    var loadingLayout: LinearLayout? = null
    var dialog: GaltaNorCommonDialog? = null
    var loadingAnimator: ValueAnimator? = null
    /**
     * Reset on each parseIntentParams call. loading_time in showResult is therefore measured from
     * the latest parse, usually the one made by showLoading.
     */
    var startTime: Long = 0
    var coldStart: String = ""
        set(value) {
            field = value
            CashierSharedState.coldStart = value
        }

    /**
     * Replaced only when the intent carries the Uri extra; otherwise it keeps its previous value,
     * initially null.
     */
    var queryParams: Map<String, String>? = null

    // Session data
    var token: String? = ""
    var isSignAndPay: Boolean = false
    var dypayVersion: String = ""
    var nickName: String = ""
    var bindPhone: String = ""
    var avatar: String = ""
    var pendingText: String = ""

    /** Get the outer app ID */
    abstract fun getOuterAppId(): String

    /** Handle payment completion */
    abstract fun onPayCompleted(payType: Int, msg: String)

    /** Show loading animation */
    fun showLoading() {
        // Parsing first means dypayVersion is current when the loading event below is logged.
        parseIntentParams()
        rootView?.visibility = View.VISIBLE

        if (rootView != null) {
            val dots = mutableListOf<View>()
            dots.add(rootView.findViewById(R.id.dy_brand_loading_dot_iv1))
            dots.add(rootView.findViewById(R.id.dy_brand_loading_dot_iv2))
            dots.add(rootView.findViewById(R.id.dy_brand_loading_dot_iv3))

            // The animator is only created with a non-null activity, because the dot listener
            // dereferences page.activity with !! on every frame.
            if (activity != null) {
                // The value runs 0 to 3 over 750 ms, so each step lasts about 250 ms. Values 0 to
                // 2 highlight one dot and 3 leaves all dots plain, and the cycle repeats until
                // hideLoading ends it.
                loadingAnimator = ValueAnimator.ofInt(0, 3).apply {
                    duration = LOADING_DURATION
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener(LoadingDotAnimListener(this@DouyinCashierPage, dots))
                }
                loadingAnimator?.start()
            }
        }

        val params = JSONObject().apply {
            try {
                put("result", "0")
                put("douyin_version", dypayVersion)
            } catch (e: Exception) {}
        }
        // Logged whether or not the animation started; result is "0" for the loading stage.
        CashierParams.logCommonEvent("wallet_cashier_opendouyin_loading", params)
    }

    /** Hide loading animation */
    fun hideLoading() {
        // For a ValueAnimator, end() jumps to the final value and stops the infinite repeat.
        loadingAnimator?.end()
        val animation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200L
            interpolator = AnimationUtils.createInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // The layout is hidden only after the 200 ms fade finishes; it is not removed
                    // from the hierarchy.
                    loadingLayout?.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        loadingLayout?.startAnimation(animation)
    }

    /** Initialize views */
    fun initViews() {
        if (activity != null) {
            rootView?.setBackgroundColor(activity.resources.getColor(R.color.cj_pay_color_black_161823))

            userInfoLayout = rootView?.findViewById<LinearLayout>(R.id.ll_user_info)
            avatarView = rootView?.findViewById<ImageView>(R.id.iv_avatar)
            nicknameView = rootView?.findViewById<TextView>(R.id.tv_nickname)
            loadingLayout = rootView?.findViewById<LinearLayout>(R.id.ll_dy_loading)
        }

        // Runs even when activity is null; only the window flag call below needs a live activity.
        CJPayViewUtils.adaptStatusBar(activity, rootView, false)
        if (activity != null) {
            CJPayViewUtils.setWindowFlags(activity.window, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Parsing happens after the views are bound so the values read below come from the current
        // intent.
        parseIntentParams()

        // Numeric comparison of the major version: 3 and above pass, while an older or
        // unreadable version fails. A missing (empty) version passes.
        if (dypayVersion.isEmpty() || (dypayVersion.substringBefore('.').trim().toIntOrNull() ?: 0) >= 3) {
            // A non-empty bindPhone wins over nickName as the displayed name.
            val name = if (android.text.TextUtils.isEmpty(bindPhone)) nickName else bindPhone
            val avatarUrl = avatar

            if (!name.isNullOrEmpty()) {
                // Tag 1 marks the view as filled, and showResult reveals only views marked this
                // way.
                nicknameView?.tag = 1
                nicknameView?.text = name
            }

            if (!avatarUrl.isNullOrEmpty()) {
                avatarView?.tag = 1
                ImageLoader.instance.display(activity, avatarUrl, avatarView)
            }
        } else {
            // The dialog's action reports VERSION_TOO_LOW, not FAILURE, and then closes the
            // activity.
            showErrorDialog(ERROR_TTCODE, "抖音版本过低，请升级后重试") {
                val callback = GaltaNorCallBackCenter.getInstance().outerPayCallback
                if (callback != null) {
                    val result = PayResultHelper.buildResultJson(PayResultHelper.VERSION_TOO_LOW)
                    callback.onPayResult(result)
                }
                activity?.finish()
            }
        }
    }

    /** Parse intent parameters */
    open fun parseIntentParams() {
        // With a null activity nothing is parsed, startTime stays unchanged and shared state is
        // not touched.
        if (activity != null) {
            startTime = System.currentTimeMillis()

            val dyData = activity.intent?.getParcelableExtra<Uri?>(KEY_DATA_FROM_DY)
            if (dyData != null) {
                val params = mutableMapOf<String, String>()
                try {
                    // Each distinct parameter name is copied once. If a name repeats in the Uri,
                    // getQueryParameter keeps only its first value.
                    for (key in dyData.queryParameterNames) {
                        params[key] = dyData.getQueryParameter(key)
                    }
                } catch (e: Exception) {}
                // If reading fails partway, the entries already copied are still stored.
                queryParams = params
            }

            val appId = getOuterAppId()
            val coldStartFlag = coldStart
            // Shared state gets the app id and the cold start flag as they are at this moment;
            // when subclasses set coldStart after this returns, its setter updates shared state.
            CashierSharedState.outerAppId = appId
            CashierSharedState.coldStart = coldStartFlag
        }
    }

    /** Show result */
    fun showResult(success: Boolean, errCode: String, errMsg: String) {
        if (activity != null) {
            // Posted to the UI thread so callers on any thread can report the result; hideLoading
            // runs first so the dots stop before the outcome appears.
            activity.runOnUiThread {
                hideLoading()

                if (success) {
                    if (nicknameView?.tag == 1) {
                        nicknameView?.visibility = View.VISIBLE
                        userInfoLayout?.visibility = View.VISIBLE
                    }
                    if (avatarView?.tag == 1) {
                        avatarView?.visibility = View.VISIBLE
                        userInfoLayout?.visibility = View.VISIBLE
                    }

                    // Measurement and animation need a visible layout and an activity that
                    // isCJPayViewUtils.isActivityAvailable accepts; otherwise the views appear
                    // without animating.
                    if (userInfoLayout?.visibility == View.VISIBLE && userInfoLayout != null && CJPayViewUtils.isActivityAvailable(activity)) {
                        userInfoLayout?.measure(
                            View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED)
                        )
                        val width = userInfoLayout!!.measuredWidth.toFloat()
                        val height = ToastUtils.getScreenHeight(activity)

                        // ScaleAnimation pivots at the top-left by default, so a 0.8 scale would
                        // shift the layout left. Offsetting by 10% of the width recenters it: a
                        // 500 px layout scales to 400 px and starts 50 px to the right.
                        val translateX = (1 - 0.8f) * width / 2
                        // Starts the layout near the vertical middle of the screen, below the
                        // status bar and an 88 dp offset, so it rises into place while growing and
                        // fading in.
                        val translateY = height / 2 - userInfoLayout!!.measuredHeight * 0.8f / 2 - ToastUtils.getStatusBarHeight(activity) - CJPayViewUtils.dipToPx(88.0f, activity)

                        val translateAnim = TranslateAnimation(translateX, 0f, translateY.toFloat(), 0f).apply {
                            duration = ANIM_DURATION
                        }
                        val scaleAnim = ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f).apply {
                            duration = ANIM_DURATION
                        }
                        val alphaAnim = AlphaAnimation(0.0f, 1.0f).apply {
                            duration = ANIM_DURATION
                        }

                        // The true argument makes all three animations share the set's
                        // interpolator; fillAfter keeps the final state after 300 ms.
                        val animSet = AnimationSet(true).apply {
                            addAnimation(scaleAnim)
                            addAnimation(translateAnim)
                            addAnimation(alphaAnim)
                            interpolator = AnimationUtils.createInterpolator()
                            fillAfter = true
                        }

                        userInfoLayout?.startAnimation(animSet)
                    }

                    val params = JSONObject().apply {
                        try {
                            put("result", "1")
                            put("error_code", "")
                            put("error_message", "")
                            put("douyin_version", dypayVersion)
                            // Milliseconds since the latest parseIntentParams call.
                            put("loading_time", System.currentTimeMillis() - startTime)
                        } catch (e: Exception) {}
                    }
                    CashierParams.logCommonEvent("wallet_cashier_douyincashier_result", params)
                } else {
                    // A failed result reports FAILURE to the outer callback before the activity
                    // finishes.
                    showErrorDialog(errCode, errMsg) {
                        val callback = GaltaNorCallBackCenter.getInstance().outerPayCallback
                        if (callback != null) {
                            val result = PayResultHelper.buildResultJson(PayResultHelper.FAILURE)
                            callback.onPayResult(result)
                        }
                        activity.finish()
                    }
                }
            }
        }
    }

    /** Show error dialog */
    fun showErrorDialog(errCode: String, errorMsg: String, action: () -> Unit) {
        if (activity != null) {
            // The dialog is rebuilt on each call, so it shows the current title and runs the
            // current action.
            dialog?.dismiss()
            run {
                dialog = CJPayViewUtils.buildDialog(CJPayViewUtils.createDialogBuilder(activity).apply {
                    // An empty errorMsg falls back to the network error string as the title.
                    title = if (android.text.TextUtils.isEmpty(errorMsg)) {
                        activity.getString(R.string.cj_pay_network_error)
                    } else {
                        errorMsg
                    }
                    content = ""
                    leftText = ""
                    rightText = ""
                    singleText = activity.getString(R.string.cj_pay_i_know)
                    leftListener = null
                    rightListener = null
                    // The listener reads the dialog field when clicked, so it dismisses the dialog
                    // current at that moment, then runs the action.
                    singleListener = android.view.View.OnClickListener {
                        dialog?.dismiss()
                        action()
                    }
                    width = 0
                    leftColor = activity.resources.getColor(R.color.cj_pay_color_gray_202)
                    leftBold = false
                    rightColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
                    rightBold = false
                    singleColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
                    singleBold = false
                    themeResId = R.style.CJ_Pay_Dialog_Without_Layer
                })
            }

            // The dialog is shown only if buildDialog returned a non-null dialog.
            dialog?.let { CJPayViewUtils.showDialog(it, activity) }
        }
    }
}
