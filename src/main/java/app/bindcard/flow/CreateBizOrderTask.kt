/*
 * Handles a create_biz_order response for a live GaltaNorIndependentMainActivity and starts the
 * next step of independent card binding. Error payloads and responses that cannot be parsed are
 * reported through bindView, and the activity finishes with an error code. A good response becomes
 * a CardAddBean stored in RenlatixContext. Its password and authorization state then chooses the
 * next step: the card-bin page, one-key sign, a password-verification fragment, a
 * verify_identity_info request, or the real-name guide. The password listeners and
 * CreateBizOrderCallback receive this task so they can read bindView and bindCardBean later.
 * Tracking fields are logged, and the loading layout is hidden.
 */
package app.bindcard.flow

import android.app.Activity
import android.text.TextUtils
import app.anim.CashierUtils
import bankcard.model.BindCardModel
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.startRenlaTixFromCardAdd
import app.router.Router
import app.experiment.ABTestManager
import app.tracking.TimeTracker
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import org.json.JSONObject

/**
 * bizOrder is the raw response that run() reads once. bindCardBean may be null, in which case the
 * type and bindCardInfo handed to later pages are null.
 */
class CreateBizOrderTask(
    val bindView: IndependentBindView,
    val activity: Activity,
    val bizOrder: JSONObject,
    val bindCardBean: NormalBindCardBean?
) : Runnable {

    override fun run() {
        // Only a GaltaNorIndependentMainActivity is handled; any other Activity makes run() a no-op,
        // including leaving the loading layout visible.
        val independentActivity = activity as? GaltaNorIndependentMainActivity
        if (independentActivity != null) {
            var mainActivity: GaltaNorIndependentMainActivity? = independentActivity
            // An activity that is already finishing counts as absent, so no page is started and no
            // error is reported on it.
            if (mainActivity?.isFinishing == true) mainActivity = null
            if (mainActivity != null) {
                val data = this.bizOrder
                // Any error_code key selects the error path, even one with an empty value, and the
                // body is never parsed.
                if (data.has("error_code")) {
                    val errorMessage = data.optString("error_message")
                    val errorCode = data.optString("error_code")
                    // This cast throws unless bindView is also a GaltaNorIndependentMainActivity;
                    // every error path relies on that.
                    val mainView = (this.bindView as GaltaNorIndependentMainActivity)
                    mainView.reportError(errorMessage, errorCode, "wallet_rd_independent_create_biz_order")
                    mainActivity.finishWithError("", 4199)
                } else {
                    // Two spans are recorded under START_CARD_BIN, one before and one after
                    // getResponseJson and fromJson, so that the parsing work lies between them.
                    val timeTracker = TimeTracker.SINGLE_INSTANCE
                    timeTracker.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "create_biz_order接口耗时", ICJPayNormalBindCardService.BindCardType.TYPE_INDEPENDENT.string)
                    val responseData = CashierUtils.getResponseJson(this.bizOrder)
                    // fromJson may give null, and that case goes to the generic error report near
                    // the end.
                    val resp = CJPayViewUtils.fromJson(responseData, BindCardResponse::class.java)
                    val timeTracker2 = TimeTracker.SINGLE_INSTANCE
                    timeTracker2.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "create_biz_order解析耗时", ICJPayNormalBindCardService.BindCardType.TYPE_INDEPENDENT.string)

                    if (resp != null) {
                        // false only when no card-add bean could be built from the response
                        var handled = true
                        // The card path requires both an OK response and no conflict. For example,
                        // an OK response with is_conflict true takes the false branch.
                        when (resp.isResponseOK() && !resp.busi_authorize_info.is_conflict) {
                            false -> {
                                val authorizeInfo = resp.busi_authorize_info
                                // The conflict H5 page opens only when the user is both authed and
                                // in conflict. A conflict without auth falls through to the code
                                // check below.
                                when (authorizeInfo.is_authed && authorizeInfo.is_conflict) {
                                    true -> {
                                        CashierUtils.startConflictH5(mainActivity, authorizeInfo.conflict_action_url)
                                        CashierUtils.postDelayedAction(mainActivity, false)
                                    }
                                    false -> {
                                        // The length check protects substring(2, 6), which needs
                                        // at least six characters. For example, the code
                                        // "AB4009XY" gives "4009" and reopens bind card, while
                                        // "AB40" skips the check and reports an error.
                                        if (resp.code.length >= 6 && "4009" == resp.code.substring(2, 6)) {
                                            // FrontPay is used when no source type was logged.
                                            val sourceType = BindCardLogUtils.sourceType ?: ICJPayNormalBindCardService.SourceType.FrontPay
                                            CashierUtils.openBindCard(mainActivity, sourceType, true)
                                            CashierUtils.postDelayedAction(mainActivity, false)
                                        } else {
                                            val msg = resp.msg
                                            val code = resp.code
                                            val mainView = (this.bindView as GaltaNorIndependentMainActivity)
                                            mainView.reportError(msg, code, "wallet_rd_independent_create_biz_order")
                                            mainActivity.finishWithError(resp.msg, 4101)
                                        }
                                    }
                                }
                            }
                            true -> {
                                // The bean is stored globally, so later pages reach it through
                                // RenlatixContext, and it is read back here from that store.
                                RenlatixContext.bindCardParams = resp.toCardAddBean()
                                BindCardFlags.isNewFlow = false
                                val card = RenlatixContext.bindCardParams
                                if (card != null) {
                                    // The sign_card_map fields are copied into url_params, so the
                                    // jump_one_key_sign test in the no-password branch reads the
                                    // response's value.
                                    val param = card.url_params
                                    param.allow_trans_card_type = resp.sign_card_map.allow_trans_card_type
                                    param.jump_one_key_sign = resp.sign_card_map.jump_one_key_sign
                                    param.one_key_bank_info = resp.sign_card_map.one_key_bank_info
                                    // true: the user already has a password. false: the user must
                                    // set one, and goSetPwd is marked here, so hasPass is later
                                    // logged as 0.
                                    when (param.isSetPwd()) {
                                        true -> {
                                            card.isNeedCardInfo = true
                                            val skipPwd = card.url_params.skip_pwd
                                            // With skip_pwd "1", password verification is skipped.
                                            // One-key sign then goes straight to card add with no
                                            // response JSON; otherwise the card-bin page opens.
                                            if (TextUtils.equals(skipPwd, "1")) {
                                                if (TextUtils.equals(resp.sign_card_map.jump_one_key_sign, "1")) {
                                                    card.sourceType = this.bindCardBean?.type
                                                    startRenlaTixFromCardAdd(mainActivity, false, true, null, card, this.bindCardBean?.bindCardInfo)
                                                } else {
                                                    card.sourceType = this.bindCardBean?.type
                                                    val request = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                                    request.extras.putBoolean("param_is_independent_bind_card", true)
                                                    request.extras.putString("param_bind_card_info", this.bindCardBean?.bindCardInfo)
                                                    request.extras.putString("bind_type", ICJPayNormalBindCardService.BindCardType.TYPE_INDEPENDENT.string)
                                                    request.setTransition(1)
                                                    request.start(mainActivity)
                                                }
                                            } else {
                                                // Without the skip, a password-verification fragment
                                                // is shown, either the safe version or the standard
                                                // one, as isSafePwdMode(false) decides.
                                                when (BindCardFlags.isSafePwdMode(false)) {
                                                    true -> {
                                                        val request = Router.getInstance().parse("/basebind/VerifyPwdSafeFragment")
                                                        request.extras.putString("title", card.verify_pwd_copywriting_info.title)
                                                        request.extras.putString("subTitle", card.verify_pwd_copywriting_info.sub_title)
                                                        request.extras.putString("smchId", card.url_params.smch_id)
                                                        request.extras.putString("orderNo", card.url_params.sign_order_no)
                                                        val fragment = request.start(mainActivity) as VerifyPwdSafeFragment
                                                        // The listener is attached before the fragment is
                                                        // added. commitAllowingStateLoss means the add does
                                                        // not throw if the activity's state has already been
                                                        // saved.
                                                        fragment.setVerifyPwdListener(SafeVerifyPwdListener(card, fragment, resp, mainActivity, this))
                                                        val beginTransaction = mainActivity.supportFragmentManager.beginTransaction()
                                                        beginTransaction.add(fragment, "verifyPwdFragment")
                                                        beginTransaction.commitAllowingStateLoss()
                                                    }
                                                    false -> {
                                                        val request = Router.getInstance().parse("/basebind/VerifyPwdFragment")
                                                        request.extras.putString("title", card.verify_pwd_copywriting_info.title)
                                                        request.extras.putString("subTitle", card.verify_pwd_copywriting_info.sub_title)
                                                        request.extras.putString("smchId", card.url_params.smch_id)
                                                        request.extras.putString("orderNo", card.url_params.sign_order_no)
                                                        val fragment = request.start(mainActivity) as VerifyPwdFragment
                                                        // On onSwitchToCardBind this listener opens the
                                                        // card-bin page and dismisses the fragment.
                                                        fragment.setVerifyPwdListener(VerifyPwdListener(card, fragment, resp, mainActivity, this))
                                                        val beginTransaction2 = mainActivity.supportFragmentManager.beginTransaction()
                                                        beginTransaction2.add(fragment, "verifyPwdFragment")
                                                        beginTransaction2.commitAllowingStateLoss()
                                                    }
                                                }
                                            }
                                        }
                                        false -> {
                                            card.goSetPwd = true
                                            card.isNeedCardInfo = true
                                            // Without a password, card entry goes ahead when
                                            // url_params.isAuth() is true or the activity needs no
                                            // real-name guide. Otherwise the real-name guide
                                            // activity opens.
                                            when (card.url_params.isAuth() || !mainActivity.needRealNameGuide) {
                                                true -> {
                                                    // Any value other than "1" opens the card-bin page.
                                                    // "1" first verifies identity over the network.
                                                    when (!TextUtils.equals(card.url_params.jump_one_key_sign, "1")) {
                                                        true -> {
                                                            card.sourceType = this.bindCardBean?.type
                                                            val request = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                                                            request.extras.putString("param_bind_card_info", this.bindCardBean?.bindCardInfo)
                                                            request.extras.putBoolean("param_is_independent_bind_card", true)
                                                            request.extras.putString("bind_type", ICJPayNormalBindCardService.BindCardType.TYPE_INDEPENDENT.string)
                                                            request.setTransition(1)
                                                            request.start(mainActivity)
                                                        }
                                                        false -> {
                                                            card.sourceType = this.bindCardBean?.type
                                                            // TextUtils.isEmpty treats null as empty, so a
                                                            // missing log source also becomes "payment_manage".
                                                            val source = when (TextUtils.isEmpty(BindCardLogUtils.source)) {
                                                                true -> "payment_manage"
                                                                else -> BindCardLogUtils.source
                                                            }
                                                            // The ext string comes from the one-key bank name
                                                            // and bindCardInfo, and falls back to "" when the
                                                            // builder returns null or empty.
                                                            val bindCardExt = if (!TextUtils.isEmpty(CashierUtils.buildBindCardExt(card.url_params.one_key_bank_info.bank_name, this.bindCardBean?.bindCardInfo))) {
                                                                CashierUtils.buildBindCardExt(card.url_params.one_key_bank_info.bank_name, this.bindCardBean?.bindCardInfo)
                                                            } else {
                                                                ""
                                                            }
                                                            // The callback keeps this task, the card and the
                                                            // activity, and finishes the activity with 4199 if
                                                            // the request fails.
                                                            val callback = CreateBizOrderCallback(card, resp, mainActivity, this)
                                                            val abParams = JSONObject()
                                                            CJPayViewUtils.putJsonValue(abParams, "galtanor_silent_authorization_test", ABTestManager.silentAuthorizationTest.getValue(false))
                                                            val extraParams = JSONObject()
                                                            // ab_version holds abParams as a serialized JSON
                                                            // string, not as a nested object.
                                                            CJPayViewUtils.putJsonValue(extraParams, "ab_version", abParams.toString())
                                                            // is_need_bank_list is true only when the experiment
                                                            // value is exactly "1".
                                                            CJPayViewUtils.putJsonValue(extraParams, "is_need_bank_list", ABTestManager.needBankList.getValue(true) == "1")
                                                            BindCardModel().request(callback, "verify_identity_info", source, bindCardExt, extraParams)
                                                        }
                                                    }
                                                }
                                                false -> {
                                                    val request = Router.getInstance().parse("/normalbind/GaltaNorRealNameGuideActivity")
                                                    request.extras.putBoolean("param_is_independent_bind_card", true)
                                                    request.extras.putString("param_bind_card_info", this.bindCardBean?.bindCardInfo)
                                                    request.setTransition(1)
                                                    request.start(mainActivity)
                                                }
                                            }
                                        }
                                    }
                                    // These log fields are set after the navigation has started
                                    // and come from the card's state. For example, isAuth() false
                                    // gives needIdentify 1.
                                    BindCardLogUtils.needIdentify = if (!card.url_params.isAuth()) 1 else 0
                                    BindCardLogUtils.hasPass = if (!card.goSetPwd) 1 else 0
                                    BindCardLogUtils.isOneStep = 0
                                    BindCardLogUtils.isAuth = if (card.busi_authorize_info.is_need_authorize) 1 else 0
                                    BindCardLogUtils.isShowPhone = if (TextUtils.isEmpty(card.url_params.mobile_mask) && TextUtils.isEmpty(card.url_params.uid_mobile_mask)) 0 else 1
                                    // pwdResult is 1 exactly when a verify-password fragment was
                                    // shown, that is, when a password is set and skip_pwd is not
                                    // "1".
                                    val pwdResult = if (card.url_params.isSetPwd() && !TextUtils.equals(card.url_params.skip_pwd, "1")) 1 else 0

                                    val hostInfo = RenlatixContext.hostInfo
                                    // A missing hostInfo gives empty merchant and app ids instead
                                    // of stopping the logging.
                                    val merchantId = hostInfo?.merchantId ?: ""
                                    val appId = hostInfo?.appId ?: ""
                                    val commonParams = CashierUtils.getCommonParams(merchantId, appId)
                                    val logParams = BindCardLogUtils.buildParams()
                                    CJPayViewUtils.putJsonValue(logParams, "result", pwdResult)
                                    BindCardLogUtils.onEvent("wallet_addbcard_ispswd_result", commonParams, logParams)
                                    // Runs on every branch that had a card, after whichever page
                                    // or request was started.
                                    CashierUtils.postDelayedAction(mainActivity, true)
                                } else {
                                    handled = false
                                }
                            }
                        }
                        // Here the failure report has an empty message and code, the same as a
                        // response that could not be parsed.
                        if (!handled) {
                            val mainView = (this.bindView as GaltaNorIndependentMainActivity)
                            mainView.reportError("", "", "wallet_rd_independent_create_biz_order")
                            mainActivity.finishWithError("", 4199)
                        }
                    } else {
                        val mainView = (this.bindView as GaltaNorIndependentMainActivity)
                        mainView.reportError("", "", "wallet_rd_independent_create_biz_order")
                        mainActivity.finishWithError("", 4199)
                    }
                }
                // 8 is View.GONE. The layout is hidden after every branch in which the activity is
                // live, error branches included.
                mainActivity.loadingLayout?.visibility = 8
            }
        }
    }
}
