/*
 * Builds and sends bind-card tracking events through BindCardLogUtils.onEvent. Most event methods
 * start from CashierUtils.buildCommonParams with the merchant and app IDs from
 * RenlatixContext.hostInfo. They then layer on card fields from adapterBean via putBindCardParams
 * and putRankParams, and add event-specific keys last. adapterBean and the fields set by
 * initParams are shared state, so they must be set before logging for events to carry the current
 * card and page data. JSON errors are caught; in most methods an error skips the event.
 */
package app.pay.renlatix.log

import android.app.Activity
import android.text.TextUtils
import app.anim.CashierUtils
import app.cashier.model.FaceCheckParam
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardFaceVerifyResponse
import pay.cardtype.BankCardType
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.VoucherJsonUtils
import app.pay.pwd.action.PwdActionHandler
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import org.json.JSONException
import org.json.JSONObject

open class BindCardLogger : PwdActionHandler {

    /**
     * Card whose bank, rank and voucher data go into every event built with putBindCardParams or
     * putRankParams. It starts as an empty BankCardItem, so events logged before setAdapterBean
     * carry empty card data.
     */
    @JvmField
    var adapterBean = BankCardItem()

    /**
     * Adds the card and page flags shared by bind-card events. cardType picks which voucher map
     * entry becomes activity_info, while campaign_info always uses the campaign_info entry.
     * Because the catch covers any Exception, a failure partway through leaves json holding only
     * the keys put so far.
     */
    fun putBindCardParams(json: JSONObject, cardType: String) {

        try {
            json.put("bank_name", adapterBean.bankName)
            json.put("bank_rank", adapterBean.bank_rank)
            json.put("rank_type", adapterBean.rank_type)
            json.put("campaign_info",
                VoucherJsonUtils.mapToVoucherJson(adapterBean.voucher_info_map, "campaign_info"))
            val bindCardOption = RenlatixContext.bindCardParams
            // A missing option or url_params counts as false, which gives needidentify 1 and
            // haspass 0.
            val result: Boolean = bindCardOption?.url_params?.isAuth() ?: false
            // needidentify is inverted: an authed user gives 0.
            json.put("needidentify", if (result) 0 else 1)
            val result1: Boolean = bindCardOption?.url_params?.isSetPwd() ?: false
            json.put("haspass", if (result1) 1 else 0)
            json.put("is_onestep", 1)
            json.put("show_onestep", 0)
            json.put("is_auth",
                if (bindCardOption != null && bindCardOption.busi_authorize_info.is_need_authorize) 1 else 0)
            // This is 1 when either masked phone, mobile_mask or uid_mobile_mask, is non-empty.
            json.put("is_showphone",
                if (bindCardOption != null && (!TextUtils.isEmpty(bindCardOption.url_params.mobile_mask) || !TextUtils
                        .isEmpty(bindCardOption.url_params.uid_mobile_mask))) 1 else 0)
            json.put("activity_info",
                VoucherJsonUtils.mapToVoucherJson(adapterBean.voucher_info_map, cardType))
            // Falls back to an empty depend when none is registered. The source key is added only
            // when the depend returns a non-empty value.
            val renlatixDepend = RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()
            if (!TextUtils.isEmpty(renlatixDepend.getBindCardSource())) {
                json.put("source", renlatixDepend.getBindCardSource())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Logs a click on the error popup. pop_type and button_name are left out when blank rather
     * than sent empty.
     */
    fun logErrorPopClick(
        supportBankType: String,
        bankName: String,
        selectBankType: String,
        errorCode: String,
        errorMsg: String,
        buttonName: String,
        dialogType: String
    ) {
        // Nullable copies of the parameters let blank values be turned into null below.
        var buttonName: String? = buttonName
        var dialogType: String? = dialogType
        val hostInfo = RenlatixContext.hostInfo
        var appId = ""
        // A missing host or merchant ID becomes an empty string.
        val merchantId = if (hostInfo?.merchantId != null) hostInfo.merchantId else ""
        if (hostInfo?.appId != null) {
            appId = hostInfo.appId ?: ""
        }
        val buildCommonParams = CashierUtils.buildCommonParams(merchantId, appId)
        // The event-specific puts run after this call, so the bank_name argument overwrites the
        // one taken from adapterBean.
        putBindCardParams(buildCommonParams, supportBankType)
        putRankParams(buildCommonParams)
        try {
            buildCommonParams.put("error_code", errorCode)
            buildCommonParams.put("error_message", errorMsg)
            buildCommonParams.put("bank_name", bankName)
            // Type codes are turned into descriptions, and an unrecognized code is sent as an
            // empty string.
            buildCommonParams.put("bank_type", getBankTypeDesc(selectBankType))
            buildCommonParams.put("bank_type_list", getBankTypeDesc(supportBankType))
            buildCommonParams.put("page_type", "page")
            if (TextUtils.isEmpty(dialogType)) {
                dialogType = null
            }
            if (dialogType != null) {
                buildCommonParams.put("pop_type", dialogType)
            }
            if (TextUtils.isEmpty(buttonName)) {
                buttonName = null
            }
            if (buttonName != null) {
                buildCommonParams.put("button_name", buttonName)
            }
            BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_error_pop_click", buildCommonParams)
        } catch (jSONException: JSONException) {
        }
    }

    /**
     * Impression counterpart of logErrorPopClick. It sends the same keys except button_name.
     */
    fun logErrorPopImp(supportBankType: String, bankName: String, selectBankType: String,
        errorCode: String, errorMsg: String, dialogType: String) {
        var dialogType: String? = dialogType
        val hostInfo = RenlatixContext.hostInfo
        var appId = ""
        val merchantId = if (hostInfo?.merchantId != null) hostInfo.merchantId else ""
        if (hostInfo?.appId != null) {
            appId = hostInfo.appId ?: ""
        }
        val buildCommonParams = CashierUtils.buildCommonParams(merchantId, appId)
        putBindCardParams(buildCommonParams, supportBankType)
        putRankParams(buildCommonParams)
        try {
            buildCommonParams.put("error_code", errorCode)
            buildCommonParams.put("error_message", errorMsg)
            buildCommonParams.put("bank_name", bankName)
            buildCommonParams.put("bank_type", getBankTypeDesc(selectBankType))
            buildCommonParams.put("bank_type_list", getBankTypeDesc(supportBankType))
            buildCommonParams.put("page_type", "page")
            if (TextUtils.isEmpty(dialogType)) {
                dialogType = null
            }
            if (dialogType != null) {
                buildCommonParams.put("pop_type", dialogType)
            }
            BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_error_pop_imp", buildCommonParams)
        } catch (jSONException: JSONException) {
        }
    }

    /**
     * Passes the face-check result to the face-check service when one is registered; with no
     * service, nothing is logged. The response JSON is included only when it is non-null, and the
     * second argument is "1" when param has a source, else "0".
     */
    fun logFaceResult(
        activity: Activity, response: BindCardFaceVerifyResponse?, param: FaceCheckParam
    ) {
        try {
            val json = JSONObject()
            if (response != null) {
                json.put("response", response.toJSON())
            }
            val iGaltaNorFaceCheckService = GaltaNorServiceManager.getInstance()
                .getIService(ICJPayFaceCheckService::class.java)
            iGaltaNorFaceCheckService?.logFaceResultEvent(activity, if (param.hasSrc()) "1" else "0", json)
        } catch (e: JSONException) {
        }
    }

    /**
     * 返回银行类型对应的描述
     * @param type 银行类型
     * @return 银行类型对应的描述
     */
    public fun getBankTypeDesc(type: String): String {
        // Compares the code against ALL, DEBIT and CREDIT in that order. Any other value,
        // including null-free but unknown codes, yields an empty string.
        return if (BankCardType.ALL.mType == type) {
            BankCardType.ALL.mDesc
        } else if (BankCardType.DEBIT.mType == type) {
            BankCardType.DEBIT.mDesc
        } else if (BankCardType.CREDIT.mType == type) {
            BankCardType.CREDIT.mDesc
        } else ""
    }

    /**
     * Must be called before logging for a new card, or later events carry the previous card's
     * bank, rank and voucher data.
     */
    fun setAdapterBean(renlaTixCardAdapterBean: BankCardItem) {
        this.adapterBean = renlaTixCardAdapterBean
    }

    /**
     * Sends the alivecheck event with isAliveCheck passed through as given, along with the
     * selected and supported bank types as descriptions.
     */
    fun logAliveCheck(
        bankName: String,
        selectBankType: String,
        supportBankType: String,
        isAliveCheck: Int
    ) {
        val hostInfo = RenlatixContext.hostInfo
        var appId: String = ""
        val merchantId: String = hostInfo?.merchantId ?: ""
        if (hostInfo?.appId != null) {
            appId = hostInfo.appId ?: ""
        }
        val buildCommonParams = CashierUtils.buildCommonParams(
            merchantId,
            appId
        )
        putBindCardParams(buildCommonParams, supportBankType)
        putRankParams(buildCommonParams)
        try {
            buildCommonParams.put("bank_name", bankName)
            buildCommonParams.put("bank_type", getBankTypeDesc(selectBankType))
            buildCommonParams.put("bank_type_list", getBankTypeDesc(supportBankType))
            // The alivecheck flag is put as an Int, unlike the string fields above.
            buildCommonParams.put("is_alivecheck", isAliveCheck)
            BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_alivecheck", buildCommonParams)
        } catch (e: JSONException) {
        }
    }

    /**
     * Shared body for the bank-type page events. voucherKey names the JSON key and voucherType
     * picks the voucher map entry. Because this put runs last, a voucherKey such as activity_info
     * replaces the value putBindCardParams set.
     */
    fun logEvent(event: String, bankName: String,
        selectBankType: String,
        supportBankType: String,
        voucherKey: String,
        voucherType: String) {
        val hostInfo = RenlatixContext.hostInfo
        val buildCommonParams = CashierUtils.buildCommonParams(
            hostInfo?.merchantId ?: "",
            hostInfo?.appId ?: "")
        putBindCardParams(buildCommonParams, supportBankType)
        putRankParams(buildCommonParams)
        try {
            buildCommonParams.put("bank_name", bankName)
            buildCommonParams.put("bank_type", getBankTypeDesc(selectBankType))
            buildCommonParams.put("bank_type_list", getBankTypeDesc(supportBankType))
            buildCommonParams.put(voucherKey, VoucherJsonUtils.mapToVoucherJson(adapterBean.voucher_info_map, voucherType))
            BindCardLogUtils.onEvent(event, buildCommonParams)
        } catch (e: JSONException) {
        }
    }

    /**
     * Sends the final outcome with result as 1 for success and 0 otherwise, plus the alivecheck
     * flag.
     */
    fun logResult(bankName: String, selectBankType: String,
        supportBankType: String, isSuccess: Boolean, isAliveCheck: Int) {
        val hostInfo = RenlatixContext.hostInfo
        var appId = ""
        val merchantId = if (hostInfo?.merchantId != null) hostInfo.merchantId else ""
        if (hostInfo?.appId != null) {
            appId = hostInfo.appId ?: ""
        }
        val buildCommonParams = CashierUtils.buildCommonParams(merchantId, appId)
        putBindCardParams(buildCommonParams, supportBankType)
        putRankParams(buildCommonParams)
        try {
            buildCommonParams.put("result", if (isSuccess) 1 else 0)
            buildCommonParams.put("bank_name", bankName)
            buildCommonParams.put("bank_type", getBankTypeDesc(selectBankType))
            buildCommonParams.put("bank_type_list", getBankTypeDesc(supportBankType))
            buildCommonParams.put("is_alivecheck", isAliveCheck)
            BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_result", buildCommonParams)
        } catch (jSONException: JSONException) {
        }
    }

    /**
     * Rewrites bank_rank and rank_type with the same adapterBean values that putBindCardParams
     * puts, so calling both leaves them unchanged.
     */
    fun putRankParams(json: JSONObject) {
        try {
            json.put("bank_rank", adapterBean.bank_rank)
            json.put("rank_type", adapterBean.rank_type)
        } catch (e: JSONException) {
        }
    }

    /** Whether the page belongs to the real-name (two-element) binding, and the vouchers it shows; both go into every password event. */
    private var isRenlaTix = false
    /**
     * While this is empty, the two-argument logEvent sends no activity_info key.
     */
    private var voucherInfoStr = ""

    /**
     * Must run before the two-argument logEvent for is_onestep and activity_info to reflect the
     * page. A null voucher string is stored as empty.
     */
    fun initParams(isRenlaTix: Boolean, voucherInfoStr: String?) {
        this.isRenlaTix = isRenlaTix
        this.voucherInfoStr = voucherInfoStr ?: ""
    }

    /** Sends event with the host's common params, the binding kind and the page's vouchers, plus params. */
    fun logEvent(event: String, params: JSONObject?) {
        val hostInfo = RenlatixContext.hostInfo
        val json = CashierUtils.buildCommonParams(hostInfo?.merchantId ?: "", hostInfo?.appId ?: "")
        try {
            json.put("is_onestep", if (isRenlaTix) 1 else 0)
            if (voucherInfoStr.isNotEmpty()) {
                json.put("activity_info", voucherInfoStr)
            }
            // Caller params are copied last, so a key such as is_onestep in params overrides the
            // default. opt keeps each value's original type.
            params?.keys()?.forEach { key -> json.put(key, params.opt(key)) }
        } catch (e: JSONException) {
        }
        // onEvent sits outside the try, so the event is still sent with whatever keys were added
        // before any JSON error.
        BindCardLogUtils.onEvent(event, json)
    }

    /** The password check's outcome: result 1 for a pass, 0 otherwise, with the server's code and message. */
    fun logVerifyResult(result: Int, code: String?, msg: String?) {
        // JSONObject.put returns the same object, so the params can be chained. A null code or
        // message is sent as an empty string.
        logEvent("wallet_modify_password_result", JSONObject().put("result", result)
            .put("error_code", code ?: "").put("error_message", msg ?: ""))
    }
}
