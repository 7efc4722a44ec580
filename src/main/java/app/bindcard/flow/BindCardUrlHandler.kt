/*
 * Turns a fetch-URL JSON response into the next bind-card screen. startBindCard times and parses
 * the response, then picks one of three outcomes. A good, conflict-free response updates the host
 * ids, stores a card-add bean in RenlatixContext and routes by password and auth state. An authed
 * conflict opens an H5 page. Any other response either reopens bind card or shows an error and
 * reports it. Every path ends with the same delayed action on the activity.
 */
package app.bindcard.flow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.AsyncExecutors
import app.anim.CashierUtils
import app.pay.bindcard.model.BindCardResponse as FetchUrlResponse
import pay.report.ErrorReportTask
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.RenlatixContext
import app.router.Router
import app.settings.SettingsManager2
import app.tracking.TimeTracker
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * 独立绑卡导航实现
 */
class BindCardUrlHandler(val bindType: ICJPayNormalBindCardService.BindCardType) :
    IndependentBindNavigator {

    /**
     * This navigator supplies no context and always returns null.
     */
    override fun getContext(): Context? = null

    override fun startBindCard(activity: BaseActivity, jsonObject: JSONObject, bindCardBean: NormalBindCardBean) {
        if (bindCardBean == null) return

        // Timing mark taken before the JSON is converted. A second mark follows the conversion,
        // and both are tagged with the bind type string.
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_CARD_BIN.value,
            "fetch_url\u63a5\u53e3\u8017\u65f6", bindType.getString()
        )

        // The JSONObject is turned back into a string and parsed into the response model. A null
        // result falls through to the final else branch, which treats it as a network error.
        val response = CJPayViewUtils.fromJson(
            CashierUtils.toJsonString(jsonObject),
            FetchUrlResponse::class.java
        )
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_CARD_BIN.value,
            "fetch_url\u89e3\u6790\u8017\u65f6", bindType.getString()
        )

        if (response != null) {
            // A response that is OK but has a conflict does not take this path. It opens the H5
            // page only when is_authed is also set, and otherwise goes to the error branch.
            if (response.isResponseOK && !response.busi_authorize_info.is_conflict) {
                // 使用返回的签约信息更新宿主的 merchantId / appId
                val signMap = if (response.sign_card_map.merchant_id.isNotBlank()
                    && response.sign_card_map.app_id.isNotBlank()
                    && SettingsManager2.getInstance().bindCardUiConfig.update_merchant_id
                ) response.sign_card_map else null

                // signMap is non-null only when both merchant_id and app_id are non-blank and the
                // update_merchant_id setting is on. Otherwise the host ids stay as they were.
                if (signMap != null) {
                    val mId = signMap.merchant_id
                    val appId = signMap.app_id
                    // If hostInfo is null, the safe calls skip both assignments without error.
                    RenlatixContext.hostInfo?.merchantId = mId
                    RenlatixContext.hostInfo?.appId = appId
                }

                // The parsed bean is stored globally before routing, because the started screens
                // read RenlatixContext.cardAddBean; isHandled is reset so this new bean counts as
                // unhandled.
                RenlatixContext.bindCardParams = response.toCardAddBean()
                BindCardFlags.isHandled = false
                // The bean is read back from the global. If toCardAddBean produced null, all
                // routing and handleCardAddResult are skipped and only the delayed action runs.
                val cardAddBean = RenlatixContext.bindCardParams
                if (cardAddBean != null) {
                    // A null auto-focus flag from the caller becomes false.
                    cardAddBean.cardBinAutoFocus = bindCardBean.getCardBinAutoFocus() ?: false
                    cardAddBean.sourceType = bindCardBean.type
                    // For MyBindCard, the title is the configured full_verify_password_title when
                    // it is non-empty, or the string resource otherwise. display_desc is blanked.
                    if (bindCardBean.type == ICJPayNormalBindCardService.SourceType.MyBindCard) {
                        val defaultTitle = activity.getString(R.string.cj_pay_verify_pwd)
                        val fullTitle = SettingsManager2.getInstance().bindCardUiConfig.full_verify_password_title
                        cardAddBean.verify_pwd_copywriting_info.title =
                            if (fullTitle.isNotEmpty()) fullTitle else defaultTitle
                        cardAddBean.verify_pwd_copywriting_info.sub_title =
                            activity.getString(R.string.cj_pay_bind_card_verify_pwd_subtitle)
                        cardAddBean.verify_pwd_copywriting_info.display_desc = ""
                    }

                    // A set password leads to one of three routes. If skip_pwd is exactly "1", the
                    // card-bin screen opens directly. Otherwise safe-password mode uses
                    // VerifyPwdSafeFragment. In every other case VerifyPwdFragment is used.
                    if (cardAddBean.url_params.isSetPwd) {
                        cardAddBean.isNeedCardInfo = bindCardBean.isFront
                        if (TextUtils.equals(cardAddBean.url_params.skip_pwd, "1")) {
                            // Of the routes that open the card-bin screen, only this one and the
                            // no-password one pass bind_type. The two that open it after password
                            // verification do not.
                            val intent = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                            intent.extras.putString("param_bind_card_info", bindCardBean.getBindCardInfo())
                            intent.extras.putString("bind_type", bindType.getString())
                            intent.setTransition(1)
                            intent.start(activity)
                        } else if (BindCardFlags.isSafePwdMode(false)) {
                            val verifyRouter = Router.getInstance().parse("/basebind/VerifyPwdSafeFragment")
                            verifyRouter.extras.putString("title", cardAddBean.verify_pwd_copywriting_info.title)
                            verifyRouter.extras.putString("subTitle", cardAddBean.verify_pwd_copywriting_info.sub_title)
                            verifyRouter.extras.putString("smchId", cardAddBean.url_params.smch_id)
                            verifyRouter.extras.putString("orderNo", cardAddBean.url_params.sign_order_no)
                            // The router's start result is cast to the fragment type. The listener
                            // is attached before the fragment is added to the activity's fragment
                            // manager below.
                            val dialog = verifyRouter.start(activity) as VerifyPwdSafeFragment
                            dialog.setVerifyPwdListener(object : VerifyPwdSafeFragment.VerifyPwdListener {
                                // After verification succeeds, the card-bin screen opens and then
                                // the dialog is dismissed. onCancel takes no action here.
                                override fun onSuccess() {
                                    val r = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                    r.extras.putString("param_bind_card_info", bindCardBean.getBindCardInfo())
                                    r.setTransition(1)
                                    r.start(activity)
                                    dialog.dismissAllowingStateLoss()
                                }
                                override fun onCancel() {}
                            })
                            val fm = activity.getSupportFragmentManager()
                            val ft = fm.beginTransaction()
                            ft.add(dialog, "verifyPwdFragment")
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity's state is saved. The cost is that the transaction may be
                            // lost if the activity is restored.
                            ft.commitAllowingStateLoss()
                        } else {
                            val verifyRouter = Router.getInstance().parse("/basebind/VerifyPwdFragment")
                            verifyRouter.extras.putString("title", cardAddBean.verify_pwd_copywriting_info.title)
                            verifyRouter.extras.putString("subTitle", cardAddBean.verify_pwd_copywriting_info.sub_title)
                            verifyRouter.extras.putString("smchId", cardAddBean.url_params.smch_id)
                            verifyRouter.extras.putString("orderNo", cardAddBean.url_params.sign_order_no)
                            val dialog = verifyRouter.start(activity) as VerifyPwdFragment
                            dialog.setVerifyPwdListener(object : VerifyPwdFragment.VerifyPwdListener {
                                // Switching to card bind does the same as the safe dialog's
                                // onSuccess. onPwdVerifyFinished is left empty.
                                override fun onSwitchToCardBind() {
                                    val r = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                    r.extras.putString("param_bind_card_info", bindCardBean.getBindCardInfo())
                                    r.setTransition(1)
                                    r.start(activity)
                                    dialog.dismissAllowingStateLoss()
                                }
                                override fun onPwdVerifyFinished() {}
                            })
                            val fm = activity.getSupportFragmentManager()
                            val ft = fm.beginTransaction()
                            ft.add(dialog, "verifyPwdFragment")
                            ft.commitAllowingStateLoss()
                        }
                    } else {
                        // With no password set, goSetPwd is set to true on the bean before
                        // routing.
                        cardAddBean.isNeedCardInfo = bindCardBean.isFront
                        cardAddBean.goSetPwd = true
                        val authUrlParams = cardAddBean.url_params
                        // The real-name guide opens only if the user is not authed and
                        // needAuthGuide is exactly true, so null counts as false. Every other case
                        // goes straight to the card-bin screen.
                        if (!authUrlParams.isAuth && bindCardBean.needAuthGuide == true) {
                            val r = Router.getInstance().parse("/normalbind/GaltaNorRealNameGuideActivity")
                            r.setTransition(1)
                            r.start(activity)
                        } else {
                            val r = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                            r.extras.putString("param_bind_card_info", bindCardBean.getBindCardInfo())
                            r.extras.putString("bind_type", bindType.getString())
                            r.setTransition(1)
                            r.start(activity)
                        }
                    }

                    // Runs once after whichever route was started, with both boolean flags false.
                    CashierUtils.handleCardAddResult(this, cardAddBean, bindCardBean.type, false, false)
                }
            } else if (response.busi_authorize_info.is_authed && response.busi_authorize_info.is_conflict) {
                // Opens conflict_action_url in an H5 page and skips the bean and routing steps.
                CashierUtils.startConflictH5(activity, response.busi_authorize_info.conflict_action_url)
            } else {
                // The length guard stops substring from throwing on short codes. For example,
                // "CD4009" gives substring(2, 6) = "4009" and bind card is reopened. A code such
                // as "CD5000" instead shows the error below.
                if (response.code.length >= 6 && TextUtils.equals(response.code.substring(2, 6), "4009")) {
                    CashierUtils.openBindCard(activity, bindCardBean.type, false)
                } else {
                    // The server message is shown and the activity finished. The failure is then
                    // reported off the main thread under the tp.customer.fetch_url service name.
                    CashierUtils.showNetworkErrorAndFinish(activity, response.msg)
                    AsyncExecutors.executor.execute(
                        ErrorReportTask("tp.customer.fetch_url", response.code, response.msg, "")
                    )
                }
            }
        } else {
            // A response that failed to parse gets a null message. It is reported with empty
            // message and code under its own service name.
            CashierUtils.showNetworkErrorAndFinish(activity, null)
            reportError("", "", "wallet_rd_create_biz_order_failure")
        }

        // Runs after every branch, whether it succeeded or failed.
        CashierUtils.postDelayedAction(activity, true)
    }

    override fun onVerifyIdentity(activity: Activity, jsonObject: JSONObject) {
        // 空实现
    }

    /**
     * Passes the arguments through in order: message, code, then service name.
     */
    fun reportError(errorMsg: String, errorCode: String, serviceName: String) {
        CashierUtils.reportServiceError(errorMsg, errorCode, serviceName)
    }
}
