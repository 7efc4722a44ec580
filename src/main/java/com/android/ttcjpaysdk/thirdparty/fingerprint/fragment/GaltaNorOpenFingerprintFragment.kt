/*
 * Runs the password step that must succeed before fingerprint payment is turned on, with an added
 * face check when the arguments ask for "livepwd" verification. bindViews reads the arguments,
 * builds the FingerprintPasswordView and subscribes eventListener to the EventBus. initActions
 * then wires the view's listeners: a submitted encrypted password is posted to the verify_password
 * gateway method, and a confirm tap launches the face check service. The face check result comes
 * back as a FaceCheckEvent, which eventListener turns into a live-detection request. A FlagEvent
 * ends the loading state, and a LoginEvent stores a per-user preference flag. The EventBus
 * subscription lasts until onDestroyView.
 */
package com.android.ttcjpaysdk.thirdparty.fingerprint.fragment

import android.app.Activity
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog
import com.quasavex.assistantphone.R

import app.util.CJPayViewUtils
import app.util.text.TextHelper
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo as GaltaNorHostInfo
import app.pay.enigma.EnigmaCrypto
import app.eventbus.Event2 as Event
import app.eventbus.EventBus
import app.eventbus.EventListener2 as EventListener
import app.pay.event.FaceCheckEvent
import app.pay.event.FlagEvent
import app.pay.event.LoginEvent2 as LoginEvent
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.experiment.ABTestManager
import app.ui.loading.LoadingDialogHelper
import app.anim.AnimationUtils2 as AnimationUtils
import app.anim.CashierUtils
import app.anim.ToastUtils2 as ToastUtils
import app.fingerprint.FaceCheckCallback
import app.fingerprint.FaceResultCallback
import app.fingerprint.FingerprintConfig
import app.fingerprint.FingerprintSwitchCallback
import app.fingerprint.OpenFingerprintFragmentListener
import app.password.fingerprint.FaceCheckDialogCallback
import app.password.fingerprint.FaceProtocolCallback
import app.password.fingerprint.LockTipCallback
import app.verify.stats.CashierTracker
import galtanor.ui.password.keep.BackClickHandler
import galtanor.ui.password.keep.FingerprintPasswordView
import galtanor.ui.password.keep.KeyboardInputListener
import galtanor.ui.password.keep.PasswordCompleteListener
import app.cashier.model.FaceCheckParam
import cashdesk.sdk.model.FaceVerifyInfo
import cashdesk.sdk.model.VerifyResponse
import app.pay.sdk.feature.bean.ResponseData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * UI state lives in contentHelper, and request inputs live in the fields read from the arguments,
 * so the field values decide which requests can be sent.
 */
class GaltaNorOpenFingerprintFragment : CJPayBaseFragment() {

    /**
     * Stays null until bindViews runs, and every use goes through ?. so calls made before then do
     * nothing.
     */
    var contentHelper: FingerprintPasswordView? = null
    /**
     * Set to true at the end of argument parsing in bindViews, then passed to setLoadingVisible by
     * initData as isPageLoaded, so a bound view gets the slide-in animation.
     */
    private var isViewBound: Boolean = false

    /**
     * True only when verify_type is exactly "livepwd"; verifyInfo is read from the arguments only
     * in that case.
     */
    private var isLivePwdVerify: Boolean = false
    /**
     * Is an empty string when the bundle lacks the key, and stays null when the fragment has no
     * arguments at all.
     */
    private var memberBizOrderNo: String? = null
    /**
     * Falls back to "onlypwd" when the argument is absent, which leaves isLivePwdVerify false.
     */
    private var verifyType: String = ""

    /**
     * Built only when a verify_password response reports a locked password (button_type "2" or
     * "3").
     */
    var lockTipDialog: GaltaNorPasswordLockTipDialog? = null

    /**
     * Stays null outside livepwd mode; both the face check launch in onConfirm and the
     * FaceCheckEvent handling do nothing while it is null.
     */
    private var verifyInfo: FaceVerifyInfo? = null
    /**
     * Cast to OpenFingerprintFragmentListener when the password check succeeds.
     */
    var callback: OpenFingerprintCallback? = null
    /**
     * True when the fingerprintRetain experiment returns "retain_show"; it is passed to the view
     * constructor.
     */
    private var isRetainShow = false
    /**
     * Cleared when the password is accepted and when a lock dialog is about to be shown.
     */
    private var isSubmitting = false
    /**
     * Holds the most recent loading dialog, so later calls can dismiss it.
     */
    private var progressDialog: LoadingDialogHelper? = null
    /**
     * Taken from the arguments and passed both to the view and to every tracker call.
     */
    private var source: String? = null



    /**
     * Has no members; the field typed with it is cast to a concrete listener before use.
     */
    interface OpenFingerprintCallback

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Receives events only between EventBus.register in bindViews and EventBus.unregister in
     * onDestroyView.
     */
    private val eventListener = object : EventListener {
        // Only these three event classes are routed to onEvent.
        override fun listEvents(): Array<Class<out Event>> {
            return arrayOf(FaceCheckEvent::class.java,
                    FlagEvent::class.java, LoginEvent::class.java)
        }

        // Dispatches by event type. Face check events start a verification request, flag events
        // stop the loading UI, and login events record the per-user preference.
        override fun onEvent(event: Event) {
            if (event is FaceCheckEvent) {
                val faceCheckEvent = event
                // Acts only on the same source value that onConfirm stores in
                // FingerprintConfig.cachedValue and passes as verifySource, so results from other
                // face checks are ignored.
                if (faceCheckEvent.source == 1009) {
                    // Both the view loading state and the progress dialog stay on until a
                    // FlagEvent or onResume turns them off.
                    contentHelper?.setLoading(true)
                    val faceCheckParam = FaceCheckParam(faceCheckEvent.ticket,
                            faceCheckEvent.sdkData, faceCheckEvent.faceAppId, faceCheckEvent.scene)
                    setProgressDialog(true)

                    // When verifyInfo is null, no request is sent, but the loading state set above
                    // still stays on.
                    verifyInfo?.let {
                        CashierUtils.getSharedInt(
                        TextHelper.newBuilderWithString("cj_pay_sp_key_enable_fingerprint_show_face_protocol_dialog").append(
                            GaltaNorHostInfo.uid).toString(), 0)
                        val mActivity = activity
                        val finalOrderNo = memberBizOrderNo
                        val verifyChannel = it.verify_channel
                        val requestCallback = FaceProtocolCallback(this@GaltaNorOpenFingerprintFragment, faceCheckParam)
                        // Only a weak reference to the activity goes into FaceResultCallback, so
                        // the pending request does not by itself keep the activity alive.
                        val activityRef = WeakReference<Activity>(mActivity)
                        // No request is sent when the activity is no longer alive.
                        if (CashierUtils.isActivityAlive(mActivity)) {
                            var resultCallback: FaceResultCallback = FaceResultCallback(activityRef, requestCallback, finalOrderNo, verifyChannel, faceCheckParam, mActivity)
                            val bizString = HashMap<String, String>()
                            // out_trade_no is added only for a non-empty order number. An order of
                            // "" or null leaves the key out of the body.
                            if (!TextUtils.isEmpty(finalOrderNo) && finalOrderNo != null) {
                                bizString["out_trade_no"] = finalOrderNo
                            }
                            // Missing face parameters are sent as empty strings rather than
                            // omitted.
                            bizString["ailab_app_id"] = faceCheckParam.face_app_id ?: ""
                            bizString["scene"] = faceCheckParam.face_scene ?: ""
                            // With encryption enabled, the SDK data is encrypted and the field is
                            // listed in secure_request_params below. Otherwise the raw SDK data is
                            // sent, or "" when it is null.
                            val liveData = if (EnigmaCrypto.isEncryptEnabled) EnigmaCrypto.encryptWithKey(faceCheckParam.face_sdk_data, "", "开通指纹-加验人脸", "live_detect_data") else faceCheckParam.face_sdk_data ?: ""
                            bizString["live_detect_data"] = liveData
                            bizString["ticket"] = faceCheckParam.face_veri_ticket ?: ""

                            // The same method name is used again in buildRequestParams below, so
                            // the URL and the request body name the same gateway method.
                            val faceCheckUrl = CashierUtils.buildGatewayUrl("bytepay.member_product.verify_live_detection_result", 2)
                            val hostInfo = GaltaNorFingerprintService.hostInfo
                            val headers = hostInfo?.extraHeaderMap
                            val appId = hostInfo?.appId
                            val merchantId = hostInfo?.merchantId
                            val riskMap = hostInfo?.getRiskInfoParams()

                            // Every entry of bizString becomes a top-level string field of the
                            // request body.
                            val bizContentJson = JSONObject(bizString)
                            try {
                                val riskInfoObj = JSONObject()
                                riskInfoObj.put("risk_str", riskMap.toString())
                                bizContentJson.put("risk_info", riskInfoObj)

                                // secure_request_params is added only together with the encrypted
                                // live_detect_data, so the server is told about encryption only
                                // when it was applied.
                                if (EnigmaCrypto.isEncryptEnabled) {
                                    val fields = arrayListOf("live_detect_data")
                                    var secureParams: JSONObject? = JSONObject()
                                    try {
                                        secureParams?.put("version", EnigmaCrypto.encryptType)
                                        secureParams?.put("type1", 2)
                                        secureParams?.put("type2", 1)
                                        secureParams?.put("check", 0)
                                        val fieldArray = JSONArray()
                                        for (field in fields) {
                                            fieldArray.put(field)
                                        }
                                        secureParams?.put("fields", fieldArray)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        // In org.json, putting a null value removes the key, so a
                                        // failed build sends no secure_request_params at all.
                                        secureParams = null
                                    }
                                    bizContentJson.put("secure_request_params", secureParams)
                                }
                            } catch (e: Exception) {}
                            val params = CashierUtils.buildRequestParams("bytepay.member_product.verify_live_detection_result", bizContentJson.toString(), appId, merchantId)
                            NetworkClient2.post(faceCheckUrl, params, CashierUtils.buildHeaders(headers), object : JsonResponseListener {
                                // A success parses the nested "response" object into
                                // VerifyResponse for FaceResultCallback. An error passes
                                // error_code and error_message, which read as "" when absent.
                                override fun onResponse(json: JSONObject?) = resultCallback.onSuccess(CJPayViewUtils.fromJson(json?.optJSONObject("response"), VerifyResponse::class.java))
                                override fun onError(json: JSONObject?) = resultCallback.onFailure(json?.optString("error_code") ?: "", json?.optString("error_message") ?: "")
                            })
                        }
                    }
                }
            } else if (event is FlagEvent) {
                // Undoes the loading view and progress dialog that the FaceCheckEvent branch
                // turned on.
                contentHelper?.setLoading(false)
                setProgressDialog(false)
            } else if (event is LoginEvent) {
                // Builds the same key that onConfirm reads, the fixed prefix followed by the
                // current uid, so each user gets a separate flag.
                val key = TextHelper.newBuilderWithString("cj_pay_sp_key_enable_fingerprint_show_face_protocol_dialog").append(GaltaNorHostInfo.uid).toString()
                GaltaNorHostInfo.applicationContext?.let {
                    // 1007 marks that the face protocol dialog need not be shown again
                    PreferenceManager.getDefaultSharedPreferences(it)
                            .edit().putInt(key, 1007).apply()
                }
            }
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_open_fingerprint_layout
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Does nothing while the activity is null or finishing. For a loaded page, the slide runs in a
     * post to the view so that it happens after layout. Otherwise only visibility is set. For
     * example, initData passes (true, true) after binding and gets the slide-in, while
     * onHiddenChanged passes (false, true) and makes the view VISIBLE without animation.
     */
    override fun setLoadingVisible(isPageLoaded: Boolean, isSlideInAnimation: Boolean) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            if (isPageLoaded) {
                contentHelper?.view?.post {
                    AnimationUtils.slideVerticalFull(contentHelper?.view, isSlideInAnimation, this@GaltaNorOpenFingerprintFragment.activity,
                            null)
                }
            } else {
                contentHelper?.view?.visibility = if (isSlideInAnimation) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Ends the view's loading state and shows the generic network error toast. This is the path
     * for a failed or unparseable verify_password response.
     */
    private fun showNetworkError() {
        contentHelper?.setLoading(false)
        ToastUtils.showToast(context, context?.resources?.getString(R.string.cj_pay_network_error))
    }

    /**
     * Turning the dialog on dismisses any current dialog first, so this fragment shows at most
     * one. Turning it off dismisses but keeps the reference, so repeated off calls dismiss the
     * same helper again.
     */
    fun setProgressDialog(on: Boolean) {
        // In effect, the condition is that the activity exists and is not finishing.
        if (activity != null && (null == activity || !activity!!.isFinishing)) {
            if (on) {
                progressDialog?.dismissDialog()
                progressDialog = LoadingDialogHelper(activity).also { it.showDialog() }
            } else {
                progressDialog?.dismissDialog()
            }
        }
    }

    /**
     * The arguments are read before the view is built because the FingerprintPasswordView
     * constructor takes isLivePwdVerify, isRetainShow and source.
     */
    override fun bindViews(contentView: View) {
        isRetainShow = ABTestManager.fingerprintRetain.value(true) == "retain_show"
        arguments?.let {
            this.memberBizOrderNo = it.getString("member_biz_order_no")?: ""
            verifyType = it.getString("verify_type", "onlypwd")
            isLivePwdVerify = "livepwd" == verifyType
            if (isLivePwdVerify) {
                // Is null when the key is missing; nothing else reads verify_info.
                verifyInfo = it.getSerializable("verify_info") as FaceVerifyInfo?
            }
            source = it.getString("source")
        }

        this.isViewBound = true
        contentHelper = FingerprintPasswordView(contentView, isLivePwdVerify, isRetainShow, source).also {
            // The result reaches the host only if fragmentListener implements
            // FingerprintSwitchCallback; otherwise it is dropped.
            it.resultListener = (object : FingerprintPasswordView.OnResultListener {
                override fun onResult(isSuccess: Boolean) {
                    (fragmentListener as? FingerprintSwitchCallback)?.onSkipFingerprint(isSuccess)
                }
            })
        }

        // Registered after contentHelper exists, because the event handlers update that view.
        EventBus.register(eventListener)
    }

    /**
     * Everything here runs only if bindViews has already created contentHelper; otherwise the
     * apply block is skipped and no listener is set.
     */
    override fun initActions(view: View?) {
        contentHelper?.apply helper@{
            CJPayViewUtils.setSafeClickListener(backView, BackClickHandler(this))

            pwdEditText?.apply {
                isClickable = true
                // The accessibility text is formatted with the password length at wiring time, and
                // nothing here updates it later.
                contentDescription = context.resources.getString(R.string.cj_pay_pass_input_tallback, pwdEditText.text.toString().length)
                setOnTextInputListener(PasswordCompleteListener(pwdEditText, this@helper));
            }

            keyboardView.setOnKeyListener(KeyboardInputListener(keyboardView, this))

            // Both views share one listener class, told apart by the index 0 or 1 given as the
            // first argument.
            CJPayViewUtils.setSafeClickListener(verifyTextView, ViewClickListener(0, this))
            CJPayViewUtils.setSafeClickListener(forgetPasswordView, ViewClickListener(1, this))

            // Each submitted password produces one verify_password request. Its response decides
            // between handing off to the callback, a lock dialog, an inline error and a toast.
            submitListener = (object : FingerprintPasswordView.OnPasswordSubmitListener {
                override fun onSubmit(encryptedPwd: String) {
                    // The uid is the input to buildBindCardParams, which produces the request body
                    // that the order number and password are added to.
                    val bizContent = GaltaNorHostInfo.uid
                    val finalOrderNo = memberBizOrderNo
                    val requestCallback = object : JsonResponseListener {
                        override fun onResponse(jsonObject: JSONObject?) {
                            // When the fragment is detached and context is null, the response is
                            // ignored entirely, and the password field is not cleared.
                            if (context != null) {
                                // The JSON is converted to a string and parsed into ResponseData,
                                // so a result that cannot be parsed comes back as null and is
                                // treated like a network error.
                                val response = CJPayViewUtils.fromJson(CashierUtils.toJsonString(jsonObject), ResponseData::class.java)
                                if (response == null) {
                                    showNetworkError()
                                    CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, null, null, source)
                                } else if (response.isResponseOK) {
                                    this@GaltaNorOpenFingerprintFragment.isSubmitting = false
                                    contentHelper?.setLoading(true)
                                    (this@GaltaNorOpenFingerprintFragment.callback as OpenFingerprintFragmentListener?)?.apply {
                                        activity.onPasswordVerified(activity.verifyResult)
                                    }
                                    CashierTracker.PasswordModifyEventTracker.trackModifyResult(1, response.code, response.msg, source)
                                } else {
                                    // button_info with status "1" means the server chose how to
                                    // present the failure, and button_type picks the branch.
                                    if (response.button_info != null && "1" == response.button_info.button_status) {
                                        contentHelper?.setLoading(false)
                                        with(response.button_info.button_type) {
                                            when (this) {
                                                // the password is locked: show the lock tip dialog
                                                "2", "3" -> {
                                                    // Any earlier inline error is cleared so that only
                                                    // the dialog shows the lock state.
                                                    this@GaltaNorOpenFingerprintFragment.isSubmitting = false
                                                    contentHelper?.errorTipView?.text = ""
                                                    contentHelper?.errorTipView?.visibility = View.GONE
                                                    val buttonInfo = response.button_info
                                                    if (buttonInfo != null) {
                                                        // The dialog is built only when the fragment has an
                                                        // activity, and shown only if that activity is not
                                                        // finishing.
                                                        lockTipDialog = activity?.let {
                                                            GaltaNorPasswordLockTipDialog(it).apply {
                                                                setTitle(buttonInfo.page_desc)
                                                                setButtonTexts(buttonInfo.right_button_desc, buttonInfo.left_button_desc)
                                                                setListener(LockTipCallback(this@GaltaNorOpenFingerprintFragment, buttonInfo))
                                                            }
                                                        }

                                                        if (activity != null && !activity!!.isFinishing) {
                                                            lockTipDialog?.show()
                                                        }
                                                        // The impression event carries the common merchant
                                                        // and app params that initData set on
                                                        // CashierTracker, plus button_type and the page
                                                        // title.
                                                        val map = hashMapOf(
                                                                Pair("button_type", buttonInfo.button_type),
                                                                Pair("title", buttonInfo.page_desc)
                                                        )
                                                        val params = CashierUtils.buildCommonParams(CashierTracker.merchantId, CashierTracker.appId)
                                                        for (key in map.keys) {
                                                            params.put(key, map[key])
                                                        }
                                                        GaltaNorCallBackCenter.getInstance()
                                                                .sendEvent("wallet_alert_pop_imp", params)
                                                    }
                                                }
                                                "4" -> {
                                                    contentHelper?.errorTipView?.apply {
                                                        text = response.button_info.page_desc
                                                        visibility = View.VISIBLE
                                                    }
                                                    CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, response.code, response.msg, source)
                                                }
                                                else -> {
                                                    contentHelper?.errorTipView?.apply {
                                                        // For code MP020403, the tip is the formatted
                                                        // wrong-password string with remain_retry_count; for
                                                        // any other code, it is the server message.
                                                        text = if ("MP020403" == response.code) context?.resources?.getString(
                                                                R.string.cj_pay_password_wrong_tips, response.remain_retry_count) else response.msg
                                                        visibility = View.VISIBLE
                                                    }
                                                    CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, response.code, response.msg, source)
                                                }
                                            }
                                        }
                                    } else if ("MP020403" == response.code) {
                                        contentHelper?.setLoading(false)
                                        contentHelper?.errorTipView?.apply {
                                            text = if (response.remain_retry_count == 0) response.msg else context?.resources?.getString(
                                                    R.string.cj_pay_password_wrong_tips, response.remain_retry_count)
                                            visibility = View.VISIBLE
                                        }
                                        CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, response.code, response.msg, source)
                                    } else {
                                        contentHelper?.setLoading(false)
                                        // When the message is empty, a single space is passed to
                                        // the toast.
                                        ToastUtils.showToast(context, if (!TextUtils.isEmpty(response.msg)) response.msg else " ")
                                        CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, response.code, response.msg, source)
                                    }
                                }

                                // After every parsed response, and also after a null parse, the
                                // stored and displayed password is cleared so the next attempt
                                // starts empty. postInvalidate makes the custom field redraw.
                                contentHelper?.pwdText = ""
                                contentHelper?.pwdEditText?.apply {
                                    setText("")
                                    postInvalidate()
                                }
                            }
                        }

                        // A transport error ends loading and is tracked as failure, but does not
                        // clear the entered password.
                        override fun onError(jsonObject: JSONObject?) {
                            showNetworkError()
                            CashierTracker.PasswordModifyEventTracker.trackModifyResult(0, null, null, source)
                        }
                    }

                    val httpUrl = CashierUtils.buildGatewayUrl("bytepay.member_product.verify_password", 2)
                    val hostInfo = GaltaNorFingerprintService.hostInfo
                    val headers = hostInfo?.extraHeaderMap
                    // appId and merchantId fall back to "" when no host info is set.
                    val appId = if (hostInfo != null) hostInfo.appId else ""
                    val merchantId = if (hostInfo != null) hostInfo.merchantId else ""
                    val bizString = CashierUtils.buildBindCardParams(bizContent)
                    try {
                        bizString.put("member_biz_order_no", finalOrderNo)
                        bizString.put("password", encryptedPwd)
                        // value stays null if building secureParams fails, and putting null then
                        // drops secure_request_params from the body.
                        var value: JSONObject? = null
                        // Only the password field is declared as encrypted, matching the
                        // encryptedPwd value added above.
                        val fields = arrayListOf("password")
                        val secureParams = JSONObject()
                        try {
                            secureParams.put("version", EnigmaCrypto.encryptType)
                            secureParams.put("type1", 2)
                            secureParams.put("type2", 1)
                            secureParams.put("check", 0)
                            val fieldArray = JSONArray()
                            for (field in fields) {
                                fieldArray.put(field)
                            }
                            secureParams.put("fields", fieldArray)
                            value = secureParams
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        bizString.put("secure_request_params", value)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val params = CashierUtils.buildRequestParams("bytepay.member_product.verify_password", bizString.toString(), appId, merchantId)
                    // Posts the request; requestCallback handles both outcomes.
                    NetworkClient2.post(httpUrl, params, CashierUtils.buildHeaders(headers), requestCallback)
                }
            })


            // The confirm action starts the face check that later comes back as a FaceCheckEvent.
            this@helper.callback = (object : FingerprintPasswordView.OnConfirmListener {
                override fun onConfirm() {
                    if (activity == null || activity!!.isFinishing) {
                        return
                    }

                    // Outside livepwd mode verifyInfo is null, so confirming does nothing.
                    verifyInfo?.let {
                        if (null !== activity && !activity!!.isFinishing) {
                            setProgressDialog(true)

                            // Any exception while setting the common params does not stop the face
                            // check launch below.
                            val counterService = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java)
                            try {
                                val hostInfo = GaltaNorFingerprintService.hostInfo
                                counterService.setCounterCommonParams(CashierUtils.buildCommonParams(
                                        if (hostInfo != null) hostInfo.merchantId else "",
                                        if (hostInfo != null) hostInfo.appId else ""))
                            } catch (e: Exception) {}

                            var isFirstShowFaceProtocol = true
                            // The protocol dialog counts as first-time unless a LoginEvent has
                            // stored 1007 under this uid's key. A missing value reads as 0, which
                            // keeps it first-time.
                            if (1007 == CashierUtils.getSharedInt(TextHelper.newBuilderWithString("cj_pay_sp_key_enable_fingerprint_show_face_protocol_dialog").append(GaltaNorHostInfo.uid).toString(), 0)) {
                                isFirstShowFaceProtocol = false
                            }
                            val mActivity = activity
                            val finalOrderNo = memberBizOrderNo
                            val verifyChannel = it.verify_channel
                            val verifySource = 1009
                            val showFaceProtocol = isFirstShowFaceProtocol
                            val faceCheckDialogCallback = FaceCheckDialogCallback(showFaceProtocol, this@GaltaNorOpenFingerprintFragment)

                            // Stores the source that the FaceCheckEvent filter in eventListener
                            // checks for.
                            FingerprintConfig.cachedValue = verifySource
                            var faceCheckService = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java)

                            // If the service lookup returns null, nothing is launched, and the
                            // progress dialog opened above stays until onResume or a FlagEvent.
                            faceCheckService?.gotoCheckFace(
                                    mActivity, faceCheckService.getFaceVerifyParams(finalOrderNo,
                                    verifySource, FingerprintConfig.enableKey, verifyChannel,
                                    GaltaNorHostInfo.toJson(GaltaNorFingerprintService.hostInfo), showFaceProtocol,
                                    null, null, null, null, "enable_biometrics_pay", null), FaceCheckCallback(faceCheckDialogCallback)
                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * Shows the page with a slide-in when the view is bound, and stores app and merchant ids on
     * CashierTracker. The lock-dialog tracking later reads these ids back. Missing host info
     * leaves both as "".
     */
    override fun initData() {
        setLoadingVisible(this.isViewBound, true)
        val hostInfo = GaltaNorFingerprintService.hostInfo
        val appId = hostInfo?.appId ?: ""
        val merchantId = hostInfo?.merchantId ?: ""
        CashierTracker.appId = appId
        CashierTracker.merchantId = merchantId
    }

    /**
     * Ends the EventBus subscription, so face check results that arrive after the view is
     * destroyed no longer reach this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregister(eventListener)
    }

    /**
     * Only a change to visible is handled: the content view is made VISIBLE directly, without
     * animation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        setLoadingVisible(false, true)
        super.onHiddenChanged(hidden)
    }


    /**
     * Each resume dismisses any progress dialog left by onConfirm or a FaceCheckEvent, then logs
     * the page impression with source.
     */
    override fun onResume() {
        super.onResume()
        setProgressDialog(false)
        CashierTracker.trackEnableCheckPopImp(source)
    }
}
