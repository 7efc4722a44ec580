/*
 * Runs a face-verification step inside a verify flow, and holds a face-check service fetched once
 * at construction. handleResponse and onStatusChanged react to two response codes by launching a
 * first or a repeat face check through that service. onEvent gets the check results over the event
 * bus and resubmits the trade confirmation with the returned ticket. startTradeConfirm and
 * hideLoading switch a loading state on whichever pending step is active, or on host callbacks
 * when there is none. The object is registered on the bus in init and unregistered in onShow2, so
 * events arrive only between those two calls.
 */
package app.cardsign

import android.app.Activity
import android.text.TextUtils
import app.anim.ToastUtils2
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.pay.event.FaceCheckEvent
import app.pay.event.FlagEvent
import app.pay.event.StartEvent
import app.tracking.Logger2
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import app.util.CJPayViewUtils
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyManager
import app.verify.flow.VerifyNavigator
import app.cashier.model.FaceCheckParam
import app.pay.sdk.feature.bean.ResponseData
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import keepdialog.KeepDialogConfig
import keepdialog.KeepDialogHelper
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider
import lib.common.util.helper.ResponseUtils
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM
import org.json.JSONException
import org.json.JSONObject

class FaceVerifyVM(context: VerifyNavigator) : VerifyHandler(context),
    EventListener2 {
    /**
     * Looked up once in init and null when the service manager returns no implementation; every
     * face-check call below then does nothing, because each goes through a safe call.
     */
    var faceCheckService: ICJPayFaceCheckService? = null
    /**
     * Set to true by handleResponse and never reset in this class; a FlagEvent can show the retain
     * dialog only after it is true.
     */
    var faceCheckStarted = false
    /**
     * Compared with "1" in hideLoading and startTradeConfirm. Only in that case, and only with no
     * pending step, does the special handler's password fragment get the loading or error state;
     * the empty default leaves that branch off.
     */
    var payType = ""
    /**
     * Built lazily on the first FlagEvent that needs a retain dialog, then reused. Both casts
     * throw if extraProvider holds a non-null object of another type, while a null provider leaves
     * an empty help URL and a null retain info.
     */
    private val keepDialogConfig: KeepDialogConfig by lazy {
        val helpUrl = (navigator?.host?.config?.extraProvider as CJPayVerifyProvider.VerifyParams?)?.getHelpUrl() ?: ""
        val retainInfo = (navigator?.host?.config?.extraProvider as CJPayVerifyProvider.VerifyParams?)?.getPayInfo()?.retain_info
        FastPayDialogParams(
            faceVerifyVM = this@FaceVerifyVM,
            keepMessage = helpUrl,
            retainInfo = retainInfo,
            payAmount = helpUrl,
            activityInfo = retainInfo,
            couponEnabled = true,
            couponAvailable = false,
            couponClickListener = VerifyResultCallback(this@FaceVerifyVM)
        )
    }

    /**
     * Events of the types in listEvents reach onEvent from here on, until onShow2 unregisters this
     * object.
     */
    init {
        EventBus.register(this)

        faceCheckService =
            GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java) as ICJPayFaceCheckService?
    }

    /**
     * Lets a caller take over a FlagEvent: when consume returns true, onEvent skips its
     * pop-and-notify step and clears the interceptor, so each interceptor is used at most once.
     */
    interface EventInterceptor {
        fun consume(): Boolean

        fun onIntercepted()
    }

    var interceptor: EventInterceptor? = null

    /**
     * In skip-confirm mode the response becomes a failure via notifyVerifyFailed; otherwise a
     * non-empty message is shown as a toast, and an empty message is dropped.
     */
    override fun bindData(response: ResponseData) {
        if (navigator.host.config.skipConfirm) {
            notifyVerifyFailed(response)
        } else if (response.msg.isNotEmpty()) {
            ToastUtils2.showToast(navigator.context, response.msg)
        }
    }

    override fun listEvents(): Array<Class<out Event2>> {
        return arrayOf(
            FaceCheckEvent::class.java,
            FlagEvent::class.java,
            StartEvent::class.java
        )
    }

    /**
     * Each accepted event type gets its own branch; other types are ignored.
     */
    override fun onEvent(event: Event2) {
        if (event is FaceCheckEvent) {
            // Pay path: turns the event's ticket data into JSON, adds the stored password and the
            // parsed one-time password, shows loading, then submits the trade confirmation with
            // this object as the handler.
            if (event.isFromPay()) {
                val oneTimePwd = navigator.extras.get("one_time_pwd")

                val obj = FaceCheckParam(
                        ticket = event.ticket,
                        type = event.sdkData,
                        faceAppId = event.faceAppId,
                        scene = event.scene
                    ).toJson()

                try {
                    obj.put("pwd", navigator.extras.get("pwd"))
                    // TextUtils.isEmpty is true for both null and "", so the field is added only
                    // when some text is stored.
                    if (!TextUtils.isEmpty(oneTimePwd)) {
                        obj.put(
                            "one_time_pwd",
                            JSONObject(oneTimePwd)
                        )
                    }

                    // Any JSONException, such as one_time_pwd text that is not valid JSON, skips
                    // both this loading call and the submit, because both come after the puts.
                    startTradeConfirm()
                    navigator.config.submitTradeConfirm(obj, this@FaceVerifyVM)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
            // Separate if rather than else-if: an event for which both checks are true would
            // submit twice, the second time with req_type "9".
            if (event.isFromPwdWrongVerify()) {
                val oneTimePwd = navigator.extras.get("one_time_pwd")

                val obj = FaceCheckParam(
                        ticket = event.ticket,
                        type = event.sdkData,
                        faceAppId = event.faceAppId,
                        scene = event.scene
                    ).toJson()

                try {
                    obj.put("pwd", navigator.extras.get("pwd"))
                    if (!TextUtils.isEmpty(oneTimePwd)) {
                        obj.put(
                            "one_time_pwd",
                            JSONObject(oneTimePwd)
                        )
                    }
                    obj.put("req_type", "9")
                    startTradeConfirm()
                    navigator.config.submitTradeConfirm(obj, this@FaceVerifyVM)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
        } else if (event is FlagEvent) {
            // The retain dialog is considered only when the event is enabled, the pay info asks
            // for retain and a face check has been started here.
            if (event.isEnabled) {
                val retainInfo = (navigator?.host?.config?.extraProvider as CJPayVerifyProvider.VerifyParams?)
                    ?.getPayInfo()?.retain_info
                if (retainInfo != null
                    && retainInfo.need_verify_retain
                    && faceCheckStarted
                ) {
                    var dialog = keepDialogConfig
                    // When the dialog is shown, the event stops here, so the fragment is neither
                    // popped nor reported to the fast-pay callback.
                    if (KeepDialogHelper.tryShowKeepDialog(navigator.context, dialog)) {
                        return
                    }
                }
            }

            if (interceptor != null && (interceptor?.consume() == true)) {
                interceptor = null
            } else {
                // Throws before popping when the host config is null, so no fragment is removed in
                // that case.
                navigator.host.config ?: throw NullPointerException()
                navigator.stack.popFragment(false)
                (navigator.host.fastPayCallback as CJPayVerifyFastPayProvider.a?)
                    ?.a()
            }
        } else if (event is StartEvent) {
            // A StartEvent only closes the face-check service's dialog; it changes no state here.
            faceCheckService?.dismissDialog()
        }
    }

    /**
     * Any code other than CD000000 clears loading, 50 ms later when the context is an Activity,
     * otherwise at once. The method always returns false, so it never claims a response.
     */
    override fun canHandle(response: ResponseData): Boolean {
        if ("CD000000" != response.code) {
            val runnable = {
                hideLoading()
            }
            val activity = navigator.context as? Activity
            if (activity != null) {
                CJPayViewUtils.runDelayed(activity, runnable, 50)
            } else {
                runnable()
            }
        }
        return false
    }

    /**
     * Unregisters from the bus and releases a service instance fetched again from the manager, not
     * the faceCheckService field.
     */
    override fun onShow2() {
        EventBus.unregister(this)
        var faceCheckService = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFaceCheckService::class.java) as ICJPayFaceCheckService?
        faceCheckService?.release()
    }

    /**
     * Clears loading, then reports failure with a null response; notifyVerifyFailed acts only in
     * skip-confirm mode with no pending step.
     */
    override fun release() {
        hideLoading()
        notifyVerifyFailed(null)
    }

    override fun handleResponse(response: ResponseData, preVM: VerifyHandler?): Boolean {
        faceCheckStarted = true
        // Common parameters are pushed to the service before either face-check call, so the checks
        // launched below carry the current values.
        if (faceCheckService != null) {
            val params: JSONObject? =
                navigator.host.config?.commonParamsProvider?.getCommonParams()
            faceCheckService?.setCounterCommonParams(params)
        }
        when (response.code) {
            "CD002011" -> {
                hideLoading()
                faceCheckService?.gotoCheckFaceAgain(
                    navigator.context as Activity, faceCheckService?.getFaceVerifyParams(
                        getOutTradeNo(response),
                        1000,
                        "cashdesk_pay",
                        response.face_verify_info.verify_channel,
                        GaltaNorHostInfoUtils.toJson(buildRequestParams()),
                        false, null, null, null, response.face_verify_info.face_scene,
                        when (Logger2.getCurrentPageLabel()) {
                            "验证-六位密码" -> "密码-加验"
                            "验证-指纹" -> "指纹-加验"
                            "验证-免密支付" -> "免密-加验"
                            "验证-补签约" -> "补签约-加验"
                            else -> ""
                        }, response.face_verify_info.skip_check_agreement
                    )
                )
                return true
            }
            "CD002104" -> {
                // First check: loading is shown here and stays until the service calls
                // onGetTicket. The step then logs the page and selects the face verify type before
                // returning true.
                startTradeConfirm()
                faceCheckService?.gotoCheckFace(
                    navigator.context as Activity, faceCheckService?.getFaceVerifyParams(
                        getOutTradeNo(response),
                        1000,
                        "cashdesk_pay",
                        response.face_verify_info.verify_channel,
                        GaltaNorHostInfoUtils.toJson(buildRequestParams()),
                        true, null, null, null, response.face_verify_info.face_scene,
                        when (Logger2.getCurrentPageLabel()) {
                            "验证-六位密码" -> "密码-加验"
                            "验证-指纹" -> "指纹-加验"
                            "验证-免密支付" -> "免密-加验"
                            "验证-补签约" -> "补签约-加验"
                            else -> ""
                        }, response.face_verify_info.skip_check_agreement
                    ), object : ICJPayFaceCheckCallback {
                        override fun onGetTicket() {
                            hideLoading()
                        }
                    }
                )
                Logger2.log("验证-人脸")
                navigator.selectVerifyType("人脸")
                return true
            }
        }
        // Any other code, including null-free success codes, is left to other handlers.
        return false
    }

    override fun getPageHeight(): Int {
        return 470
    }

    /**
     * A step with a fragment hides loading directly. Otherwise each known step type gets its own
     * callback, with empty strings as messages; the instance checks are independent, so a step
     * matching several types gets several callbacks.
     */
    fun hideLoading() {
        val fragment = navigator.host.pendingStep?.verifyFragment
        if (fragment != null) {
            fragment.hideLoading()
        } else {
            if (navigator.host.pendingStep is VerifyFingerprintVM) {
                (navigator.host.pendingStep as VerifyFingerprintVM).callback?.onFingerprintError(
                    "", ""
                )
            }
            if (navigator.host.pendingStep is CardSignProcess) {
                (navigator.host.pendingStep as CardSignProcess?)?.callback?.showTipMessage(
                    ""
                )
            }
            if (navigator.host.pendingStep is OneStepPayViewModel) {
                (navigator.host.pendingStep as OneStepPayViewModel?)?.callback?.onHideLoading(
                    ""
                )
            }
            if (navigator.host.pendingStep is PwdVerifyController) {
                (navigator.host.pendingStep as PwdVerifyController?)?.listener?.onTradeConfirmFailed(
                    ""
                )
            }
        }
        // The !! throws when the host config is null; with skip-confirm and no pending step, the
        // fast-pay callback is told as well.
        if (navigator.host.config!!.skipConfirm && navigator.host.pendingStep == null) {
            (navigator.host.fastPayCallback as CJPayVerifyFastPayProvider.a?)?.b(null, false)
        }
        if ("1" == payType && navigator.host.pendingStep == null) {
            navigator.findSpecialHandler()?.passwordFragment
                ?.showErrorMessage(true, "", false)
        }
    }

    /**
     * Only in skip-confirm mode with no pending step is the failure, converted by
     * ResponseUtils.toResult, passed to the fast-pay callback; otherwise nothing happens.
     */
    fun notifyVerifyFailed(response: ResponseData?) {
        if (navigator.host.config!!.skipConfirm && navigator.host.pendingStep == null) {
            (navigator.host.fastPayCallback as CJPayVerifyFastPayProvider.a?)?.`val$a`?.onFailed(
                ResponseUtils.toResult(response), false)
        }
    }

    /**
     * The merchant's trade-confirm out_trade_no wins; the response value is used only when that
     * one is null or empty. For example, merchant "" and response "T1" gives "T1".
     */
    fun getOutTradeNo(response: ResponseData): String? {
        return if (!TextUtils.isEmpty(navigator.host.config!!.merchantInfo.getTradeConfirmParams().out_trade_no)) {
            navigator.host.config!!.merchantInfo.getTradeConfirmParams().out_trade_no
        } else {
            response.out_trade_no
        }
    }

    /**
     * Mirror of hideLoading: the same dispatch on the pending step, but turning loading on and
     * notifying that a trade confirmation has started.
     */
    fun startTradeConfirm() {
        val fragment = navigator.host.pendingStep?.verifyFragment
        if (fragment != null) {
            fragment.showLoading()
        } else {
            if (navigator.host.pendingStep is VerifyFingerprintVM) {
                (navigator.host.pendingStep as VerifyFingerprintVM).callback?.onFingerprintRequestSent()
            }
            if (navigator.host.pendingStep is CardSignProcess) {
                ((navigator.host.pendingStep as CardSignProcess?)?.callback as VerifyManager.CardSignCallbackImpl?)?.manager?.cardSignListener?.onTradeConfirmStart()
            }
            if (navigator.host.pendingStep is OneStepPayViewModel) {
                (navigator.host.pendingStep as OneStepPayViewModel?)?.callback?.onTradeConfirmStart(
                    (navigator.host.pendingStep as OneStepPayViewModel).dialogType
                )
            }
            if (navigator.host.pendingStep is PwdVerifyController) {
                (navigator.host.pendingStep as PwdVerifyController?)?.listener?.onTradeConfirmStart()
            }
        }
        if (navigator.host.config!!.skipConfirm && navigator.host.pendingStep == null) {
            (navigator.host.fastPayCallback as CJPayVerifyFastPayProvider.a?)?.c()
        }
        if ("1" == payType && navigator.host.pendingStep == null) {
            navigator.findSpecialHandler()?.passwordFragment?.showLoading()
        }
    }

    /**
     * Same two codes as handleResponse, but the trade number, channel and scene come from the
     * config's extraInfo, and the label is a fixed string. Unlike handleResponse, it returns
     * nothing and does not set faceCheckStarted.
     */
    override fun onStatusChanged(code: String?, status: Int, mode: Int, flag: Boolean) {
        if (faceCheckService != null) {
            val params: JSONObject? =
                navigator.host.config?.commonParamsProvider?.getCommonParams()
            faceCheckService?.setCounterCommonParams(params)
        }
        when (code) {
            "CD002011" -> {
                hideLoading()
                faceCheckService?.gotoCheckFaceAgain(
                    navigator.context as Activity, faceCheckService?.getFaceVerifyParams(
                        (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getOutTradeNo(),
                        1000,
                        "cashdesk_pay",
                        (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getVerifyChannel(),
                        GaltaNorHostInfoUtils.toJson(buildRequestParams()),
                        false, null, null, null, (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getFaceScene(), "极速支付", null
                    ), object : ICJPayFaceCheckCallback, ICJPayFaceCheckCallback.ICJFaceDialogCallback {
                        override fun onGetTicket() {
                            hideLoading()
                        }

                        override fun onClickTryAgain() {
                            startTradeConfirm()
                        }
                    }
                )
            }
            "CD002104" -> {
                // As in handleResponse, loading stays on until onGetTicket, and the step logs and
                // selects the face verify type.
                startTradeConfirm()
                faceCheckService?.gotoCheckFace(
                    navigator.context as Activity, faceCheckService?.getFaceVerifyParams(
                        (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getOutTradeNo(),
                        1000,
                        "cashdesk_pay",
                        (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getVerifyChannel(),
                        GaltaNorHostInfoUtils.toJson(buildRequestParams()),
                        true, null, null, null, (navigator.host?.config?.extraInfo as CJPayVerifyFastPayProvider.j?)
                            ?.`val$a`?.getFaceScene(), "极速支付", null
                    ), object : ICJPayFaceCheckCallback {
                        override fun onGetTicket() {
                            hideLoading()
                        }
                    }
                )
                Logger2.log("验证-人脸")
                navigator.selectVerifyType("人脸")
            }
        }
    }
}
