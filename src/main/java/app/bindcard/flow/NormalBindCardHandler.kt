/*
 * Handles the reply of the card-add request and decides where a new-card binding goes next.
 * startBindCard parses the reply into a CardAddBean, stores it in RenlatixContext and records the
 * flow in BindCardFlags. It then opens one of several next steps: union-pay binding, a password
 * check, a password-setup path, a real-name guide, one-key signing, or card-number entry. The
 * nested listener classes continue the flow after a password fragment or the identity-info request
 * answers. Errors are shown to the user and reported through reportFailure.
 */
package app.bindcard.flow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.CashierUtils
import app.bindcard.flow.IndependentBindNavigator
import bankcard.model.BindCardModel
import app.eventbus.EventBus
import app.network.JsonResponseListener
import app.cashier.model2.BusiAuthorizeInfo
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.CacheHolder
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromCardAdd
import app.pay.event.ErrorEvent
import app.router.RouteBuilder
import app.router.Router
import app.experiment.ABTestManager
import app.tracking.HostInfo
import app.tracking.TimeTracker
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.BindCardType
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType
import com.android.ttcjpaysdk.base.service.IUnionPayBindCardService
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * 新卡绑定处理器
 **/
class NormalBindCardHandler(private val bindType: BindCardType) : IndependentBindNavigator {

    /**
     * Always returns null; this navigator supplies no context of its own.
     */
    override fun getContext(): Context? = null

    /**
     * Every path ends in one or more screen launches or an error display.
     * CashierUtils.postDelayedAction runs once per call, either on the early "4009" return or at
     * the end.
     */
    override fun startBindCard(activity: BaseActivity, data: JSONObject, normalBindCardBean: NormalBindCardBean) {
        if (normalBindCardBean == null) {
            return
        }

        // Records the request span before parsing and the parse span after, both tagged with the
        // bind type's string, so the two spans cover the request and the parse separately.
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "card_add接口耗时", bindType.string)

        // A reply that cannot be parsed yields null and goes to the generic network-error branch
        // at the bottom.
        val cardAddResult = CJPayViewUtils.fromJson(CashierUtils.parseResponse(data), CardAddBean::class.java)
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "card_add解析耗时", bindType.string)

        var isGoAddBankOptimizeH5 = false
        if (cardAddResult != null) {
            try {
                // busi_authorize_info arrives as a JSON string and is parsed into an object here.
                // A malformed string throws JSONException, which is swallowed, so the field keeps
                // whatever the first parse gave it and the flow goes on.
                cardAddResult.busi_authorize_info = CJPayViewUtils.fromJson(JSONObject(cardAddResult.busi_authorize_info_str), BusiAuthorizeInfo::class.java)
            } catch (e: JSONException) {
            }

            // Source type and process info are copied onto the result before it is published, so
            // anything that later reads RenlatixContext.bindCardParams sees them.
            cardAddResult.sourceType = normalBindCardBean.type
            cardAddResult.processInfo = normalBindCardBean.processInfo.toString()

            RenlatixContext.bindCardParams = cardAddResult

            // The normal flow runs only when the response is OK and there is no authorization
            // conflict. An authorized conflict opens the conflict H5 page. Every other case,
            // including an unauthorized conflict, falls to the error handling below.
            if (cardAddResult.isResponseOK && !cardAddResult.busi_authorize_info.is_conflict) {
                // 记录本次绑卡流程信息
                BindCardFlags.processInfo = normalBindCardBean.processInfo.toString()
                // The activity's toString is stored as a tag. The password listeners later
                // dispatch ErrorEvent with the same string, so receivers can match the event to
                // this flow.
                BindCardFlags.activityTag = activity.toString()
                BindCardFlags.isNewFlow = false

                // Union-pay cards skip every password and card-bin step. The callback is given
                // this handler and the activity.
                if (isUnionPayCard(normalBindCardBean.ext)) {
                    /**
                     * 银联卡走银联绑卡
                     */
                    val iUnionPayBindCardService = GaltaNorServiceManager.getInstance().getIService(IUnionPayBindCardService::class.java)
                    iUnionPayBindCardService.startUnionPayBindCard(
                        activity,
                        CloseOnResultCallback(this, activity)
                    )
                } else {
                    // isSetPwd splits the flow: users with a payment password are verified (or
                    // skip verification), the others are sent toward setting one.
                    val cardAdd_url_params = cardAddResult.url_params

                    /**
                     * 已设置支付密码则校验支付密码，否则需设置支付密码
                     */

                    if (cardAdd_url_params.isSetPwd) {
                        // isNeedCardInfo mirrors the bean's isFront flag in both the password and
                        // no-password branches.
                        cardAddResult.isNeedCardInfo = normalBindCardBean.isFront

                        // 判断是否需要走校验支付密码流程
                        if (!TextUtils.equals("1", cardAddResult.url_params.skip_pwd)) {

                            // 判断是否使用安全校验密码页面
                            if (BindCardFlags.isSafePwdMode(false)) {
                                // The safe-mode fragment gets the copywriting title and subtitle
                                // plus smch_id and sign_order_no from url_params.
                                // SafePwdVerifyListener drives the next step after verification.
                                val builder: RouteBuilder = Router.getInstance().parse("/basebind/VerifyPwdSafeFragment").putString("title", cardAddResult.verify_pwd_copywriting_info.title).putString("subTitle", cardAddResult.verify_pwd_copywriting_info.sub_title).putString("smchId", cardAddResult.url_params.smch_id).putString("orderNo", cardAddResult.url_params.sign_order_no)
                                val fragment = builder.start(activity) as VerifyPwdSafeFragment
                                fragment.setVerifyPwdListener(
                                    SafePwdVerifyListener(
                                        normalBindCardBean,
                                        fragment,
                                        cardAddResult,
                                        this,
                                        normalBindCardBean,
                                        activity,
                                        cardAddResult
                                    )
                                )
                                // The fragment is added under the tag "verifyPwdFragment" with
                                // commitAllowingStateLoss, which does not throw if the activity
                                // has already saved its state.
                                activity.supportFragmentManager
                                    .beginTransaction()
                                    .add(fragment, "verifyPwdFragment")
                                    .commitAllowingStateLoss()
                            } else {
                                // 普通支付密码校验页面
                                val builder: RouteBuilder = Router.getInstance().parse("/basebind/VerifyPwdFragment").putString("title", cardAddResult.verify_pwd_copywriting_info.title).putString("subTitle", cardAddResult.verify_pwd_copywriting_info.sub_title).putString("smchId", cardAddResult.url_params.smch_id).putString("orderNo", cardAddResult.url_params.sign_order_no)
                                // The same route extras as the safe-mode branch, but
                                // PwdVerifyListener handles the result.
                                val fragment = builder.start(activity) as VerifyPwdFragment
                                fragment.setVerifyPwdListener(
                                    PwdVerifyListener(normalBindCardBean, fragment, cardAddResult, this, normalBindCardBean, activity, cardAddResult)
                                )
                                activity.supportFragmentManager
                                    .beginTransaction()
                                    .add(fragment, "verifyPwdFragment")
                                    .commitAllowingStateLoss()
                            }
                        } else {
                            // With skip_pwd equal to "1", the password check is skipped.
                            // jump_one_key_sign "1" goes straight to one-key signing, with no
                            // identity response (null) and the first flag false.
                            if (TextUtils.equals("1", cardAddResult.url_params.jump_one_key_sign)) {
                                startRenlaTixFromCardAdd(activity, false, false, null, cardAddResult, normalBindCardBean.bindCardInfo)
                            } else {
                                // The flag is true only when both isAllJumpOneKeySignOptimize and
                                // isSelectBankInCounter hold. It then hides the card list, shows
                                // the jump-to-card-bin button and focuses the card-number field,
                                // all with the same value.
                                isGoAddBankOptimizeH5 = cardAddResult.isAllJumpOneKeySignOptimize && cardAddResult.isSelectBankInCounter
                                val builder: RouteBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity").putString("param_bind_card_info", normalBindCardBean.bindCardInfo)
                                    .putBoolean("hide_card_list", isGoAddBankOptimizeH5)
                                    .putBoolean("is_show_jump_to_cardbin_btn", isGoAddBankOptimizeH5)
                                    .putBoolean("is_focus_card_num", isGoAddBankOptimizeH5)
                                    .putString("bind_type", bindType.string)
                                // Transition style 1 is used for every card-bin and real-name
                                // launch in this handler.
                                builder.setTransition(1).start(activity)
                            }
                        }
                    } else {
                        /**
                         * 标记需要先设置支付密码
                         **/
                        cardAddResult.goSetPwd = true
                        // goSetPwd marks that a password must be set during this binding. The
                        // branches below only choose the first screen.
                        cardAddResult.isNeedCardInfo = normalBindCardBean.isFront
                        val re_urlparams = cardAddResult!!.url_params
                        // The real-name guide opens only when the user is not authenticated and
                        // user_info asks for the guide. Otherwise one-key signing or card-bin
                        // entry is chosen.
                        if (!re_urlparams.isAuth && cardAddResult!!.user_info.need_auth_guide) {
                            // 未实名时引导到实名界面
                            val builder: RouteBuilder = Router.getInstance().parse("/normalbind/GaltaNorRealNameGuideActivity")
                                .putString("param_bind_card_info", normalBindCardBean.bindCardInfo)
                            builder.setTransition(1).start(activity)
                        } else if (TextUtils.equals("1", cardAddResult.url_params.jump_one_key_sign)) { // 一键签约：先请求身份信息再进入一键绑卡
                            // An empty or null CacheHolder.pageName falls back to "payment_manage"
                            // as the merchant id.
                            val merchant_id = if (TextUtils.isEmpty(CacheHolder.pageName)) "payment_manage" else CacheHolder.pageName
                            // app_id is the ext built from the one-key bank name and the bind-card
                            // info, or "" when that ext is empty.
                            val app_id: String = if (!TextUtils.isEmpty(CashierUtils.buildBindCardExt(cardAddResult.url_params.one_key_bank_info.bank_name, normalBindCardBean.bindCardInfo))) CashierUtils.buildBindCardExt(cardAddResult.url_params.one_key_bank_info.bank_name, normalBindCardBean.bindCardInfo) else ""
                            // OneKeySignCallback receives the verify_identity_info reply and opens
                            // one-key signing with it.
                            val callback: JsonResponseListener = OneKeySignCallback(normalBindCardBean, cardAddResult, this, normalBindCardBean, activity, cardAddResult)
                            val abTestInfo = JSONObject()
                            // The silent-authorization experiment value is wrapped in its own JSON
                            // object and sent as a string under "ab_version".
                            CJPayViewUtils.putValue(abTestInfo, "galtanor_silent_authorization_test", ABTestManager.silentAuthorizationTest.getValue(false))
                            val params = JSONObject()
                            CJPayViewUtils.putValue(params, "ab_version", abTestInfo.toString())
                            // is_need_bank_list is true only when the experiment value equals the
                            // string "1".
                            CJPayViewUtils.putValue(params, "is_need_bank_list", ABTestManager.needBankList.getValue(true) == "1")
                            BindCardModel().request(callback, "verify_identity_info", merchant_id, app_id, params)
                        } else {
                            // 满足一键绑卡优化且在收银台选卡时，直接进入输卡号
                            isGoAddBankOptimizeH5 = cardAddResult.isAllJumpOneKeySignOptimize && cardAddResult.isSelectBankInCounter
                            // Same card-bin launch and optimize flag as in the skip-password
                            // branch.
                            val builder: RouteBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity").putString("param_bind_card_info", normalBindCardBean.bindCardInfo)
                                .putBoolean("hide_card_list", isGoAddBankOptimizeH5)
                                .putBoolean("is_show_jump_to_cardbin_btn", isGoAddBankOptimizeH5)
                                .putBoolean("is_focus_card_num", isGoAddBankOptimizeH5)
                                .putString("bind_type", bindType.string)
                            builder.setTransition(1).start(activity)
                        }
                    }
                }

                val sourceType = normalBindCardBean.type
                // A null isBindCardWithPay is treated as true.
                val isBindCardWithPay = normalBindCardBean.isBindCardWithPay ?: true
                // Runs after whichever next step was launched in the success branch, and only in
                // that branch.
                CashierUtils.handleCardAddResult(this, cardAddResult, sourceType, isBindCardWithPay, isUnionPayCard(normalBindCardBean.ext))
            } else if (cardAddResult.busi_authorize_info.is_authed && cardAddResult.busi_authorize_info.is_conflict) {
                val h5_schema = cardAddResult.busi_authorize_info.conflict_action_url
                // conflict_action_url is passed through unchanged as the H5 schema.
                CashierUtils.startConflictH5(activity, h5_schema)
            } else {
                // The length check keeps substring(2, 6) from throwing. For example, a code
                // "AB4009XY" yields "4009", which reopens the card binding and returns early,
                // skipping the postDelayedAction at the end.
                if (cardAddResult.code.length >= 6) {
                    val error_code = cardAddResult.code.substring(2, 6)
                    if ("4009" == error_code) {
                        CashierUtils.openBindCard(activity, normalBindCardBean.type, false)
                        CashierUtils.postDelayedAction(activity, !isUnionPayCard(normalBindCardBean.ext))
                        return
                    }
                }
                // When a union pass is needed, no error is shown or reported. Only the pass page
                // is opened.
                if (cardAddResult.pass_params.is_need_union_pass) {
                    val loading_page_url = cardAddResult.pass_params.url
                    // An empty pass URL becomes null, so nothing opens.
                    val url = if (loading_page_url.isNotEmpty()) loading_page_url else null
                    if (url != null) {
                        // If the H5 service is not available, the safe call skips the modal.
                        val iGaltaNorH5Service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                        iGaltaNorH5Service?.startH5ModalView(H5ParamBuilder().setContext(activity).setUrl(
                            url
                        ).setHostInfo(HostInfo.GaltaNorHostInfoUtils.toHostInfo(RenlatixContext.hostInfo)))
                    }
                } else {
                    // Otherwise the server message is shown, and the message and code are reported
                    // as a card-add failure.
                    CashierUtils.showNetworkErrorAndFinish(activity, cardAddResult.msg)
                    reportFailure(cardAddResult.msg, cardAddResult.code, "wallet_rd_card_add_failure")
                }
            }
        } else {
            // A reply that could not be parsed is reported with empty message and code.
            CashierUtils.showNetworkErrorAndFinish(activity, null)
            reportFailure("", "", "wallet_rd_card_add_failure")
        }
        CashierUtils.postDelayedAction(activity, !isUnionPayCard(normalBindCardBean.ext))
    }

    /**
     * optString returns "" for missing keys, so a reply without error fields is still reported,
     * with empty values, before the error screen.
     */
    override fun onVerifyIdentity(activity: Activity, data: JSONObject) {
        val error_msg = data.optString("error_message")
        val error_code = data.optString("error_code")
        reportFailure(error_msg, error_code, "wallet_rd_card_add_failure")
        CashierUtils.showNetworkErrorAndFinish(activity, null)
    }

    /**
     * 判断是否为银联卡
     **/
    private fun isUnionPayCard(jsonObject: JSONObject?): Boolean {
        // A null ext makes optString's receiver null, so the comparison is false and the card is
        // not treated as union-pay.
        return TextUtils.equals("UPYSFBANK", jsonObject?.optString("card_type"))
    }

    /**
     * Every failure report in this handler, including the one from OneKeySignCallback, goes
     * through this single wrapper.
     */
    private fun reportFailure(errorMsg: String, errorCode: String, serviceName: String) {
        CashierUtils.reportServiceError(errorMsg, errorCode, serviceName)
    }

    /**
     * Listener for the safe-mode password fragment. Of its constructor values it keeps only bean,
     * fragment, bean1 and activity.
     */
    internal class SafePwdVerifyListener(
        private val bean: NormalBindCardBean,
        private val fragment: VerifyPwdSafeFragment,
        result: CardAddBean?,
        handler: NormalBindCardHandler?, private val bean1: NormalBindCardBean, activity: BaseActivity, result1: CardAddBean?
    ) :
        VerifyPwdSafeFragment.VerifyPwdListener {
        private val activity: BaseActivity

        init {
            this.activity = activity
        }

        /**
         * After verification, the card-bin screen opens first and then the fragment is dismissed,
         * with state loss allowed.
         */
        override fun onSuccess() {
            val builder: RouteBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                .putString("param_bind_card_info", bean.bindCardInfo)
            builder.setTransition(1).start(activity)
            fragment.dismissAllowingStateLoss()
        }

        /**
         * Cancelling signals an error only for FrontPay flows. The ErrorEvent carries the same
         * activity string that was stored in BindCardFlags.activityTag.
         */
        override fun onCancel() {
            if (bean1.type === SourceType.FrontPay) {
                EventBus.dispatch(ErrorEvent(activity.toString()))
            }
        }
    }

    /**
     * Listener for the regular password fragment. It mirrors SafePwdVerifyListener but uses that
     * fragment's callback names.
     */
    internal class PwdVerifyListener(
        private val bean: NormalBindCardBean,
        private val fragment: VerifyPwdFragment,
        result: CardAddBean?,
        handler: NormalBindCardHandler?, private val bean1: NormalBindCardBean, activity: BaseActivity, result1: CardAddBean?
    ) :
        VerifyPwdFragment.VerifyPwdListener {
        private val activity: BaseActivity

        init {
            this.activity = activity
        }

        /**
         * Switching to card binding opens the card-bin screen with the bean's bind-card info and
         * then dismisses the fragment.
         */
        override fun onSwitchToCardBind() {
            val bindCardActivityBuilder: RouteBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity").putString("param_bind_card_info", bean.bindCardInfo)
            bindCardActivityBuilder.setTransition(1).start(activity)
            fragment.dismissAllowingStateLoss()
        }

        /**
         * As in SafePwdVerifyListener.onCancel, an ErrorEvent goes out only for FrontPay flows.
         */
        override fun onPwdVerifyFinished() {
            if (bean1.type === SourceType.FrontPay) {
                EventBus.dispatch(ErrorEvent(activity.toString()))
            }
        }
    }

    /**
     * Callback for the verify_identity_info request. The stored result comes from result1; at the
     * only call site here, that is the same CardAddBean passed as result.
     */
    internal class OneKeySignCallback(private val bean: NormalBindCardBean?, result: CardAddBean?, private val handler: NormalBindCardHandler, bean1: NormalBindCardBean, activity: BaseActivity, result1: CardAddBean?) :
        JsonResponseListener {
        private val activity: BaseActivity
        private val result: CardAddBean?
        override fun onResponse(data: JSONObject) {
            // Unlike the skip-password branch, one-key signing starts here with the first flag
            // true and the identity response extracted from the reply. It requires non-null result
            // and bean.
            val responseJson = CashierUtils.getResponseJson(data)
            startRenlaTixFromCardAdd(activity, true, false, responseJson, result!!, bean!!.bindCardInfo)
        }

        override fun onError(data: JSONObject) {
            // The error is shown before the report. The service name here is the biz-order
            // failure, not the card-add failure used elsewhere.
            CashierUtils.showNetworkErrorAndFinish(activity, null)
            val error_msg = data.optString("error_message")
            val error_code = data.optString("error_code")
            handler.reportFailure(error_msg, error_code, "wallet_rd_create_biz_order_failure")
        }

        /**
         * The init block runs after the property declarations, which are uninitialised
         * declarations, so activity and result are set here, before any callback can be invoked.
         */
        init {
            this.activity = activity
            this.result = result1
        }
    }
}
