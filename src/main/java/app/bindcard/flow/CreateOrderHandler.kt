/*
 * Handles the JSON reply to the create-business-order call and sends the user to the next
 * bind-card screen. startBindCard records two timing spans and parses the reply into a
 * BindCardResponse. A missing, failed or conflicting reply leads to an error page, a conflict web
 * page or the manual bind page. A good reply writes merchant ids, the CardAddBean and the
 * password-mode flag into shared RenlatixContext and BindCardFlags state. It then opens a
 * password-verify fragment, the real-name guide or the card-bin activity. Past the first null
 * check, every path ends with CashierUtils.postDelayedAction.
 */
package app.bindcard.flow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.CashierUtils
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.RenlatixContext
import app.router.Router
import app.settings.SettingsManager2
import app.tracking.TimeTracker
import app.util.CJPayViewUtils
import app.util.text.TextHelper
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * bindType only labels the timing spans and fills the bind_type extra sent to the card-bin
 * activity on the paths that skip password verification.
 */
class CreateOrderHandler(val bindType: ICJPayNormalBindCardService.BindCardType) : IndependentBindNavigator {
    override fun startBindCard(
        activity: BaseActivity,
        data: JSONObject,
        bean: NormalBindCardBean
    ) {
        if (bean == null) return
        
        // 追踪信息
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_CARD_BIN.value,
            "create_biz_order接口耗时",
            bindType.getString()
        )
        // The JSONObject is turned back into a string and parsed again into the model. A null
        // result is treated below as a network error.
        val bindCardResponse: BindCardResponse? =
            CJPayViewUtils.fromJson(CashierUtils.toJsonString(data), BindCardResponse::class.java)
        // This span is recorded right after parsing, next to the one recorded before it, so the
        // call's duration and its parse step are logged as separate spans.
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_CARD_BIN.value,
            "create_biz_order接口解析",
            bindType.getString()
        )
        if (bindCardResponse == null) {
            // 响应数据为空
            CashierUtils.showNetworkErrorAndFinish(activity, null)
            // A reply that fails to parse has no message or code, so empty strings are reported.
            reportCreateOrderError(
                "",
                "",
                "wallet_rd_create_biz_order_failure"
            )
        } else if (!(bindCardResponse.isResponseOK && !bindCardResponse.busi_authorize_info.is_conflict)) {
            // Reached when the reply is not OK, or when it is OK but is_conflict is set. For
            // example, isResponseOK true with is_conflict true still lands here.
            val busiAuthorizeInfo = bindCardResponse.busi_authorize_info
            var result = false
            // The conflict web page opens only if the user is both authed and in conflict. A
            // conflict without is_authed falls through to the error-code check.
            if (busiAuthorizeInfo.is_authed && busiAuthorizeInfo.is_conflict) {
                result = true
            }
            if (result) {
                CashierUtils.startConflictH5(
                    activity,
                    busiAuthorizeInfo.conflict_action_url
                )
            } else {
                val code = bindCardResponse.code
                // Characters 2 to 5 of the code are compared with "4009". For example, "AB4009XY"
                // opens the manual page, while "AB4010" does not. The length check stops substring
                // from throwing on codes shorter than 6 characters.
                val needOpenManualPage =
                    (code.length >= 6 && "4009" == code.substring(2, 6))
                if (needOpenManualPage) {
                    // The manual bind page path reports no service error and does not finish the
                    // activity.
                    CashierUtils.openBindCard(activity, bean.type, false)
                } else {
                    CashierUtils.showNetworkErrorAndFinish(activity, bindCardResponse.msg)
                    reportCreateOrderError(
                        bindCardResponse.msg,
                        bindCardResponse.code,
                        "wallet_rd_create_biz_order_failure"
                    )
                }
            }
        } else {
            // 使用接口返回的商户号
            val signCardMap = bindCardResponse.sign_card_map
            // All three conditions must hold. If either id is blank, or the setting is off, the
            // host merchant and app ids stay as they were.
            val showCustomMerchant = (signCardMap.merchant_id.isNotBlank()
                    && signCardMap.app_id.isNotBlank()
                    && SettingsManager2.getInstance().bindCardUiConfig.update_merchant_id)
            
            val customCardMap = if (showCustomMerchant) signCardMap else null
            if (customCardMap != null) {
                val merchantId = customCardMap.merchant_id
                val appId = customCardMap.app_id
                // hostInfo is read again before each write, and each write is skipped if it is
                // null.
                val hostInfo = RenlatixContext.hostInfo
                if (hostInfo != null) hostInfo.merchantId = merchantId
                val hostInfo2 = RenlatixContext.hostInfo
                if (hostInfo2 != null) hostInfo2.appId = appId
            }
            
            val cardAddBean = bindCardResponse.toCardAddBean()
            // The bean is stored in shared context before the null check below, so a null
            // conversion also clears any earlier bindCardParams.
            RenlatixContext.bindCardParams = cardAddBean
            // The flag is reset before routing, so the isSafePwdMode(false) check further down
            // reads this reply's state and not an earlier one.
            BindCardFlags.safePwdMode = false
            
            cardAddBean?.let { addBean ->
                addBean.cardBinAutoFocus = bean.cardBinAutoFocus ?: false
                addBean.sourceType = bean.type
                
                if (bean.type == ICJPayNormalBindCardService.SourceType.MyBindCard) {
                    // The copy is overridden only for the MyBindCard source. A non-empty
                    // configured title wins over the string resource, and display_desc is always
                    // emptied.
                    addBean.verify_pwd_copywriting_info.apply {
                        val defaultTitle = activity.getString(R.string.cj_pay_verify_pwd)
                        title = SettingsManager2.getInstance().bindCardUiConfig.full_verify_password_title.takeIf { it.isNotEmpty() }
                            ?: defaultTitle
                        sub_title = activity.getString(R.string.cj_pay_bind_card_verify_pwd_subtitle)
                        display_desc = ""
                    }
                }
                
                
                val urlParams = addBean.url_params
                
                if (urlParams.isSetPwd()) {
                    // 需要输入密码
                    addBean.isNeedCardInfo = bean.isFront
                    // A skip_pwd value of exactly "1" skips verification and opens the card-bin
                    // page directly. TextUtils.equals also copes with a null value here.
                    if (!TextUtils.equals(addBean.url_params.skip_pwd, "1")) {
                        if (BindCardFlags.isSafePwdMode(false)) {
                            // Both verify fragments get the same four extras: title, subtitle,
                            // smch_id and sign order number.
                            val fragment = Router.getInstance().parse("/basebind/VerifyPwdSafeFragment")
                                .apply {
                                    extras.putString("title", addBean.verify_pwd_copywriting_info.title)
                                    extras.putString("subTitle", addBean.verify_pwd_copywriting_info.sub_title)
                                    extras.putString("smchId", addBean.url_params.smch_id)
                                    extras.putString("orderNo", addBean.url_params.sign_order_no)
                                }
                                .start(activity) as VerifyPwdSafeFragment
                            
                            // 验证密码
                            fragment.setVerifyPwdListener(object : VerifyPwdSafeFragment.VerifyPwdListener {
                                // On success the card-bin page opens first, then the fragment is
                                // dismissed. This path sends no bind_type extra.
                                override fun onSuccess() {
                                    // 进入绑卡页面
                                    Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                        .apply {
                                            extras.putString("param_bind_card_info",  bean.bindCardInfo)
                                            setTransition(1)
                                        }
                                        .start(activity)
                                    fragment.dismissAllowingStateLoss()
                                }
                                
                                // Cancelling does nothing here, and the fragment's own handling
                                // decides what happens next.
                                override fun onCancel() {
                                }
                            })
                            // The listener is attached before the fragment is added. The commit
                            // allows state loss, so it does not throw if the activity has already
                            // saved its state.
                            activity.supportFragmentManager.beginTransaction().add(fragment, "verifyPwdFragment").commitAllowingStateLoss()
                        } else{
                            val fragment = Router.getInstance().parse("/basebind/VerifyPwdFragment")
                                .apply {
                                    extras.putString("title", addBean.verify_pwd_copywriting_info.title)
                                    extras.putString("subTitle", addBean.verify_pwd_copywriting_info.sub_title)
                                    extras.putString("smchId", addBean.url_params.smch_id)
                                    extras.putString("orderNo", addBean.url_params.sign_order_no)
                                }
                                .start(activity) as VerifyPwdFragment
                            
                            // 验证密码
                            fragment.setVerifyPwdListener(object : VerifyPwdFragment.VerifyPwdListener {
                                override fun onSwitchToCardBind() {
                                    // 进入绑卡页面
                                    Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                        .apply {
                                            extras.putString("param_bind_card_info",  bean.bindCardInfo)
                                            setTransition(1)
                                        }
                                        .start(activity)
                                    // Here the card-bin page opens on onSwitchToCardBind and not
                                    // on a verify-success callback. onPwdVerifyFinished does
                                    // nothing.
                                    fragment.dismissAllowingStateLoss()
                                }
                                
                                override fun onPwdVerifyFinished() {
                                }
                            })
                            activity.supportFragmentManager.beginTransaction().add(fragment, "verifyPwdFragment").commitAllowingStateLoss()
                        }
                        
                     
                    } else {
                        // 进入绑卡页面
                        Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                            .apply {
                                extras.putString("param_bind_card_info",  bean.bindCardInfo)
                                extras.putString("bind_type", bindType.getString())
                                setTransition(1)
                            }
                            .start(activity)
                    }
                } else {
                    // 未设置密码
                    addBean.isNeedCardInfo = bean.isFront
                    // goSetPwd marks the bean for the set-password path, because the reply says no
                    // password is set yet.
                    addBean.goSetPwd = true
                    // The real-name guide opens only if the user is not authed and needAuthGuide
                    // is exactly true. A null value counts as false and goes to the card-bin page.
                    if (!addBean.url_params.isAuth() && bean.needAuthGuide == true) {
                        // 需要验证信息
                        Router.getInstance().parse("/normalbind/GaltaNorRealNameGuideActivity")
                            .apply {
                                setTransition(1)
                            }
                            .start(activity)
                    } else {
                        // 新页面绑卡
                        Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                            .apply {
                                extras.putString("param_bind_card_info", bean.bindCardInfo)
                                extras.putString("bind_type", bindType.getString())
                                setTransition(1)
                            }
                            .start(activity)
                    }
                }
                
                // Runs after navigation starts, for every non-null cardAddBean, and passes this
                // handler as the navigator.
                CashierUtils.handleCardAddResult(this, cardAddBean, bean.type, false, false)
            }
        }
        // Runs after every branch, including parse failure and error replies. It is skipped only
        // when the method returns early on a null bean.
        CashierUtils.postDelayedAction(activity, true)
    }
    
    /**
     * Identity verification is not handled by this navigator, and it provides no context of its
     * own.
     */
    override fun onVerifyIdentity(activity: Activity, data: JSONObject) {}
    override fun getContext(): Context? = null
    
    /**
     * Thin pass-through. Both callers pass the same create_biz_order failure service name.
     */
    fun reportCreateOrderError(errorMsg: String, errorCode: String, serviceName: String) {
        CashierUtils.reportServiceError(errorMsg, errorCode, serviceName)
    }
}
