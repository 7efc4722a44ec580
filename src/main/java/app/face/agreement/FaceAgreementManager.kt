/*
 * Drives the entry into face verification and keeps state shared across calls. requestTicket
 * stores the activity and source fields, then requests a live ticket. TicketResultCallback caches
 * the response in currentTicket and passes it to handleTicket, which routes to the sign page, the
 * agreement dialog or a route-specific ticket handler. agreementPending is set in handleTicket and
 * read later by showAgreementDialog and AgreementDialogListener, so handleTicket has to run first.
 * Confirming the dialog either signs first or runs AgreementConfirmAction directly. A failed
 * request clears currentTicket, shows a toast and posts a FlagEvent.
 */
package app.face.agreement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.facelive.CJPayFaceCheckProvider
import com.android.ttcjpaysdk.sybero.view.GaltaNorFaceAgreementDialog
import com.android.ttcjpaysdk.facelive.view.GaltaNorSybeRoSignActivity
import com.quasavex.assistantphone.R
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.bean.FaceVerifyInfo
import app.eventbus.EventBus
import app.sybero.request.FaceCheckParams
import app.sybero.request.FaceTicketRequester
import app.face.bean.FaceTicketResponse
import app.sybero.report.AgreementReporter
import app.sybero.sign.AgreementClickableSpan
import app.sybero.sign.CheckBoxToggleHandler
import app.network.ResultListener
import app.pay.event.FlagEvent
import d.a.a.b.v.metasec.MetaSecReporter
import app.experiment.ABTestManager
import app.tracking.HostInfo
import app.util.CJPayViewUtils as GaltaNorViewUtils
import java.lang.ref.WeakReference

object FaceAgreementManager {

    /**
     * One shared requester serves both the ticket request and the agreement signing call in
     * AgreementDialogListener.
     */
    @JvmField
    val ticketRequester = FaceTicketRequester()

    /**
     * Weak so the object does not keep the activity alive; get() can return null, and that null is
     * passed on to handlers.
     */
    @JvmField
    var activityRef: WeakReference<Activity>? = null
    /**
     * Set on every successful response, even one that is not OK, and cleared by showNetworkError.
     * dispatchFaceCheck reuses it without a new request.
     */
    @JvmField
    var currentTicket: FaceTicketResponse? = null
    @JvmField
    var currentDialog: GaltaNorCommonDialog? = null

    @JvmField
    var ulParamsCache: HashMap<String, String>? = null

    /**
     * True after an unsigned ticket. It chooses the dialog button text, whether the agreement text
     * is shown and whether confirm signs before launching.
     */
    @JvmField
    var agreementPending = false // 表示当前是否为首次签约

    @JvmField
    var clientSource = -1 // 从哪里拉起人脸

    @JvmField
    var logSource = ""

    /**
     * 请求人脸票据
     */
    fun requestTicket(activity: Activity?, faceParams: FaceCheckParams?, callback: ICJPayFaceCheckCallback?) {
        // A null activity or null params returns before any request, and callback is never reached
        // in either case; any Throwable here is caught and dropped.
        try {
            if (activity == null) return
            activityRef = WeakReference(activity)

            // 以下做空指针处理
            if (faceParams == null) return
            clientSource = faceParams.clientSource
            logSource = faceParams.logSource
            // 请求票据接口，serverSpecificSource：1792
            ticketRequester.requestLiveTicket("1792", faceParams.serverSource, faceParams.orderId, faceParams.liveRoute, faceParams.faceScene, TicketResultCallback(activity, faceParams, callback))
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Relaunches face check from the cached ticket; it does nothing if no ticket was cached or
     * showNetworkError cleared it.
     */
    fun dispatchFaceCheck() {
        val ticket = currentTicket ?: return
        val handler = when (ticket.live_route) {
            "KSKJFIA" -> H5TicketHandler()
            "AILABFIA" -> WebSybeRoTicketHandler()
            else -> ErrorTicketHandler()
        }
        handler.handleTicket(activityRef?.get(), ticket)
    }

    /**
     * 处理票据响应：未签约时进入签约流程，已签约时根据参数决定是否弹出协议弹窗，再拉起人脸
     * @param activity
     * @param ticket
     * @param faceParams
     */
    fun handleTicket(activity: Activity?, ticket: FaceTicketResponse, faceParams: FaceCheckParams) {
        // A finishing activity stops the flow before any state, such as agreementPending, is
        // changed.
        if (activity == null || activity.isFinishing) return

        // Style is 1 for non-AILab tickets and 0 for AILab ones.
        AgreementReporter.alivecheckStyle = if (!ticket.isAILab()) 1 else 0

        if(!ticket.is_signed) {
            agreementPending = true

            // AB 实验命中时，首签使用协议弹窗
            if (!faceParams.isPayment()) {
                // Only non-payment params consult the experiment: values "2" or "3" show the
                // dialog for first signing, and anything else falls through to the sign page.
                val abSetting = ABTestManager.faceFirstSignStyle
                if ("2" == abSetting.value(true) || "3" == abSetting.value(true)) {
                    showAgreementDialog(activity, ticket, faceParams) // 首签使用弹窗实现
                    return
                }
            }

            // Only the agreement text, URL and masked name are passed to the sign page, under the
            // extra key "key_face_content".
            val info = FaceVerifyInfo().apply {
                agreement_desc = ticket.agreement_desc
                agreement_url = ticket.agreement_url
                name_mask = ticket.name_mask
            }

            // 首次签约，跳转签约页
            val intent = Intent(activity, GaltaNorSybeRoSignActivity::class.java)
            intent.putExtra("key_face_content", info)
            activity.startActivity(intent)
            CashierUtils.applyPageTransitionIn(activity)
        } else {
            agreementPending = false

            // 判断是否需要进行弹窗
            when {
                // Branches are checked in order. Example: isShowDialog true, showStyle "1",
                // skipCheckAgreement false and a stored value of 1 matches the second branch and
                // launches directly. Any showStyle other than "1" with isShowDialog true always
                // shows the dialog.
                !faceParams.isShowDialog -> {
                    // 直接拉起人脸
                    val handler = when (ticket.live_route) {
                        "KSKJFIA" -> H5TicketHandler()
                        "AILABFIA" -> WebSybeRoTicketHandler()
                        else -> ErrorTicketHandler()
                    }
                    handler.handleTicket(activity, ticket)
                }
                // Same key that AgreementConfirmAction writes as 1; the default 0 means no consent
                // has been stored for this uid.
                faceParams.showStyle == "1"
                        && (faceParams.skipCheckAgreement || CashierUtils.getSharedInt("cj_pay_sp_key_show_face_protocol_dialog" + faceParams.uid, 0) == 1) -> {
                    // 已同意过协议，不再弹窗，直接拉起人脸
                    val handler = when (ticket.live_route) {
                        "KSKJFIA" -> H5TicketHandler()
                        "AILABFIA" -> WebSybeRoTicketHandler()
                        else -> ErrorTicketHandler()
                    }
                    handler.handleTicket(activity, ticket)
                }
                else -> showAgreementDialog(activity, ticket, faceParams)
            }
        }
    }

    /**
     * 显示协议弹窗，用户阅读协议，点击确认之后开始做人脸识别
     * @param activity
     * @param ticket
     * @param faceParams
     */
    fun showAgreementDialog(activity: Activity, ticket: FaceTicketResponse, faceParams: FaceCheckParams) {
        // 按场景确定标题、提示和按钮文案
        val (title, subTitle, btn) = when {
            // isPaymentPay is tested before isPaymentVerify. Only the pay case uses buttonDesc,
            // falling back to the resource text when it is blank.
            faceParams.isPaymentPay() -> Triple(activity.resources.getString(R.string.cj_pay_face_dialog_text), "", faceParams.buttonDesc.ifBlank { activity.resources.getString(R.string.cj_pay_face_agreement_pay_button) })
            faceParams.isPaymentVerify() -> Triple(activity.resources.getString(R.string.cj_pay_face_dialog_verify_title), activity.resources.getString(R.string.cj_pay_face_agreement_dialog_pay_verify_tips), activity.resources.getString(R.string.cj_pay_bind_card_face_protocol_button))
            else -> Triple(activity.resources.getString(R.string.cj_pay_face_dialog_verify_title), activity.resources.getString(R.string.cj_pay_bind_card_title), (if (agreementPending) R.string.cj_pay_face_agreement_bind_card_button else R.string.cj_pay_bind_card_face_protocol_button).let { activity.resources.getString(it) })
        }

        val dialog = GaltaNorFaceAgreementDialog(activity).apply {
            this.title.text = title
            tips.text = subTitle
            singleButton.text = btn
        }

        // 配置勾选框
        if (ticket.isNeedCheckBox()) {
            // When shown, the checkbox starts unchecked, so onConfirmClick rejects confirm until
            // the user ticks it.
            val checkBox = dialog.agreementCheckBox
            checkBox.apply {
                visibility = View.VISIBLE
                setIESNewStyle(true)
                setWithCircleWhenUnchecked(true)
                setChecked(false)
                GaltaNorViewUtils.setCheckChangeListener(checkBox, CheckBoxToggleHandler(checkBox))
            }
        } else {
            dialog.agreementCheckBox.visibility = View.GONE
        }

        // Agreement text appears only for payment pay or a first signing; otherwise the empty
        // string hides protocolText.
        val agreement_desc = if (faceParams.isPaymentPay() || agreementPending) ticket.agreement_desc else ""
        //协议文案为空时，隐藏协议文案
        dialog.protocolContent = agreement_desc
        dialog.protocolText.visibility =
                if (agreement_desc.isBlank()) View.GONE else View.VISIBLE

        val appContext = HostInfo.applicationContext
        // If the description is blank or there is no application context, no clickable span is
        // set.
        if (appContext != null && dialog.protocolText.visibility == View.VISIBLE) {
            // The description is wrapped in spaces so that the first and last space in the
            // formatted text mark the link bounds.
            val base = appContext.getString(R.string.cj_pay_face_protocol_sub_title, " ${agreement_desc} ")
            val linkableSpan = AgreementClickableSpan(dialog, agreement_desc)
            // For a template that adds no spaces of its own, "x Terms y" gives start 1 and end 7,
            // so the exclusive span [1,7) covers " Terms". Extra spaces in the template would
            // widen it.
            val linkableStart = base.indexOf(' ')

            // 使用 indexOfLast 函数找到最后一个空格的索引
            val linkableEnd = base.indexOfLast { it == ' ' }

            val spannableDesc = SpannableString(base).apply {
                setSpan(linkableSpan, linkableStart, linkableEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            dialog.protocolText.apply {
                // ClickableSpan taps only work with LinkMovementMethod; the highlight is set to
                // cj_pay_color_trans.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = appContext.resources.getColor(R.color.cj_pay_color_trans)
                text = spannableDesc
            }
        }

        // 弹窗按钮及协议点击回调
        dialog.listener = AgreementDialogListener(activity, activity, faceParams, ticket)

        GaltaNorViewUtils.showDialog(dialog, activity)
        // Impression is reported only after the dialog has been shown.
        AgreementReporter.report("wallet_alivecheck_safetyassurace_imp", null)
    }

    /**
     * Holds the requesting activity strongly for the finishing checks and passes faceParams
     * through to handleTicket.
     */
    class TicketResultCallback(private val activity: Activity, private val faceParams: FaceCheckParams, private val callback: ICJPayFaceCheckCallback?) : ResultListener<Any?> {
        /**
         * If the activity is finishing, it returns before caching, invoking callback or sending
         * the risk report.
         */
        override fun onSuccess(o: Any?) {
            val ticket = o as FaceTicketResponse?
            if (activity.isFinishing) return
            try {
                //将currentTicket保存下来便于后续快速调起人脸
                currentTicket = ticket
                if (ticket != null && ticket.isResponseOK()) {
                    // Goes through activityRef, which requestTicket set to this same activity;
                    // handleTicket returns if get() yields null.
                    handleTicket(activityRef!!.get(), currentTicket!!, faceParams)
                } else {
                    // A null ticket leaves currentTicket null, so the message is null and the
                    // default network error text is shown. A non-OK ticket shows its own msg.
                    showNetworkError(activity, if (null != currentTicket) currentTicket!!.msg else null)
                }
                // Called after handling in both outcomes, unless an exception thrown earlier skips
                // it.
                callback?.onGetTicket()
            } catch (ignore: Throwable) {
            }
            // Sent outside the try, so it runs even when handling throws.
            MetaSecReporter.report("caijing_risk_user_verify_result")
        }

        /**
         * The failure arguments are not shown; passing "" makes showNetworkError use the generic
         * network error string.
         */
        override fun onFailure(s: String?, s1: String?) {
            if (activity.isFinishing) return
            try {
                callback?.onGetTicket()
                showNetworkError(activity, "")
            } catch (ignore: Throwable) {
            }
            MetaSecReporter.report("caijing_risk_user_verify_result")
        }
    }

    /**
     * Clears the cached ticket so dispatchFaceCheck does nothing until the next successful
     * response. An empty or null message falls back to cj_pay_network_error, and FlagEvent(false,
     * 1) is posted.
     */
    private fun showNetworkError(context: Context?, errMsg: String?) {
        currentTicket = null
        var hint = errMsg
        if (TextUtils.isEmpty(errMsg)) {
            hint = context?.getString(R.string.cj_pay_network_error)
        }
        ToastUtils2.show(context?.applicationContext, hint)
        EventBus.post(FlagEvent(false, 1))
    }

    /**
     * Handles the agreement dialog's buttons and protocol link for one ticket and its params.
     */
    class AgreementDialogListener(private val activity: Activity, hostActivity: Activity, private val faceParams: FaceCheckParams, private val ticket: FaceTicketResponse) : GaltaNorFaceAgreementDialog.Callback {
        override fun onCancel() {}

        /**
         * Closing dismisses the dialog, posts FlagEvent(true) and reports button_type "0" without
         * launching face check.
         */
        override fun onCloseClick(dialog: GaltaNorFaceAgreementDialog) {
            GaltaNorViewUtils.dismissDialog(dialog)
            EventBus.post(FlagEvent(true))
            val face_scene = ticket.face_scene
            val alivecheck_type = if (ticket.hasSrc()) "1" else "0"
            AgreementReporter.report("wallet_alivecheck_safetyassurace_click", mapOf(
                Pair("button_type", "0"),
                Pair("alivecheck_scene", face_scene),
                Pair("alivecheck_type", alivecheck_type)
            ))
        }

        /**
         * && binds tighter than ||, so confirm passes when the protocol layout is gone, or visible
         * with the checkbox gone, or visible with the checkbox visible and checked. A visible
         * layout with an unchecked or INVISIBLE checkbox fails.
         */
        override fun onConfirmClick(dialog: GaltaNorFaceAgreementDialog) {
            //校验同意协议选项
            val isCheckAgreement = (dialog.protocolLayout.visibility == View.VISIBLE
                    && dialog.agreementCheckBox.visibility == View.VISIBLE
                    && dialog.agreementCheckBox.checkBox.isChecked
                    || dialog.protocolLayout.visibility == View.VISIBLE && dialog.agreementCheckBox.visibility == View.GONE
                    || dialog.protocolLayout.visibility == View.GONE)

            //仅当同意协议选项选中，才能跳转下一步
            if (isCheckAgreement) {
                // On a first signing the action goes to ResponseCallback2 with the sign request
                // instead of running at once.
                val confirm = AgreementConfirmAction(dialog, ticket, activity, faceParams)
                if (agreementPending) {
                    val url = ""
                    ticketRequester.signAgreement(url, ResponseCallback2(confirm, activity))
                } else confirm()
            } else {
                // The dialog stays open; only a toast and an agreement_state "0" report follow.
                ToastUtils2.show(activity, activity.resources.getString(R.string.cj_pay_read_and_agree_protocol))
                val face_scene = ticket.face_scene
                val alivecheck_type = if (ticket.hasSrc()) "1" else "0"
                val agreement_state = "0"
                AgreementReporter.report("wallet_alivecheck_firstasignment_guide_next_click", mapOf(
                    Pair("agreement_state", agreement_state),
                    Pair("alivecheck_scene", face_scene),
                    Pair("alivecheck_type", alivecheck_type)
                ))
            }
        }

        fun onProtocolClick() {
            // If no H5 service is registered, nothing opens and no click is reported.
            val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
            service?.apply {
                CashierUtils.applyPageTransitionIn(activity)
                // Opens the agreement URL with its description as the page title; the page
                // transition is applied before the start call.
                startH5(H5ParamBuilder()
                        .setContext(activity)
                        .setUrl(ticket.agreement_url)
                        .setTitle(ticket.agreement_desc)
                        .setHostInfo(HostInfo.GaltaNorHostInfoUtils.convert(CJPayFaceCheckProvider.hostInfo)))
                AgreementReporter.report("wallet_alivecheck_safetyassurace_contract_click", null)
            }
        }
    }
}
