/*
 * Assembles the parameter objects, request URLs, headers and risk data for cashier network calls
 * and analytics events, reading almost everything at call time from the shared state in ShareData
 * (checkout response, pay info response, host info, selected pay method). buildBaseParams produces
 * the common tracking fields, and buildCommonParams and buildCashierParams layer on top of it.
 * logEvent and logCommonEvent choose an app id and merchant id, merge the caller's extras and pass
 * the result to the event callback center. getRequestUrl, buildRequestParams and getRequestHeaders
 * shape an outgoing call, while createParamCache, getRiskInfo and buildTradeRequest derive the
 * trade payload and its risk block, so ShareData must be populated before any of them run.
 */
package app.cashdesk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.settings.SettingsManager2
import app.anim.ToastUtils2
import app.anim.CashierUtils
import app.pay.sdk.cashdesk.counter.model.CardItem
import app.pay.sdk.cashdesk.counter.model.CreditItem
import app.cashdesk.model.PayMethodInfo
import app.cashdesk.model.PayInfoResponse
import cashdesk.sdk.model.HttpRiskInfo
import app.pay.sdk.cashdesk.counter.model.TradeRequest
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Has no instance state; every member sits in the companion object Factory, so callers invoke them
 * as CashierParams.buildCommonParams(...) and so on.
 */
class CashierParams {

    companion object Factory {
        /**
         * Returns a new HostInfo on each call and stores nothing. Merchant id, app id, enable flag
         * and extra headers are filled only when the pay info response supplies both ids and the
         * shared host info has risk params; otherwise the HostInfo comes back as constructed.
         */
        fun createParamCache(): HostInfo {
            val hostInfo = HostInfo()
            var merchantId: String? = null
            var appId: String? = null
            val responseData = ShareData.payInfoResponse
            // Each link of the merchant_info chain may be null, so the ids stay null unless the
            // whole path exists.
            if (responseData?.data?.pay_params?.channel_data?.merchant_info != null) {
                merchantId = responseData.data.pay_params.channel_data.merchant_info.merchant_id
                appId = responseData.data.pay_params.channel_data.merchant_info.app_id
            }
            // TextUtils.isEmpty is true for null, so passing this check also guarantees that the
            // two ids are non-null, which is what makes the !! below hold.
            if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId) && ShareData.hostInfo?.getRiskInfoParams() != null) {
                hostInfo.merchantId = merchantId
                hostInfo.appId = appId
                hostInfo.setEnableFlag(if (ShareData.enableFlag) 1 else 0)
                val extraHeaderMap = HashMap<String, String>()
                // The risk params go in first, so the merchant_id and app_id written next
                // overwrite any entries with the same names. Copying into a new HashMap keeps
                // those writes out of the shared risk map.
                extraHeaderMap.putAll(ShareData.hostInfo?.getRiskInfoParams() ?: LinkedHashMap())
                extraHeaderMap["merchant_id"] = merchantId!!
                extraHeaderMap["app_id"] = appId!!
                hostInfo.setExtraHeaderMap(extraHeaderMap)
            }
            return hostInfo
        }

        @Throws(JSONException::class)
        fun buildCashierParams(context: Context?, caijingSource: String?, appId: String?, merchantId: String?): JSONObject {
            val params = buildBaseParams(caijingSource, appId, merchantId)
            params.put("version", "GaltaNor-" + ToastUtils2.getSdkVersion())
            val checkoutResponse = ShareData.checkoutResponse
            if (checkoutResponse != null) {
                // Styles 0 and 1 map to fixed labels, and styles 2 through 5 map to one of two
                // popup labels chosen from the host's orientation type. Any other style, such as
                // 6, leaves cashier_type unset.
                when (checkoutResponse.data.cashdesk_show_conf.show_style) {
                    0 -> params.put("cashier_type", "\u534a\u5c4f")
                    1 -> params.put("cashier_type", "\u5168\u5c4f")
                    2, 3, 4, 5 -> {
                        val orientationType = ShareData.hostInfo?.mScreenOrientationType
                        // Type 0 gets the same label that requested orientation 1 gets below, and
                        // types 1 and -1 get the label used for requested orientations 0 and 8. A
                        // null type (no host info) sets nothing.
                        if (orientationType == 0) {
                            params.put("cashier_type", "\u5f39\u7a97\u7ad6")
                        } else if (orientationType == 1 || orientationType == -1) {
                            params.put("cashier_type", "\u5f39\u7a97\u6a2a")
                        } else if (orientationType == 2) {
                            // Orientation type 2 defers to the orientation requested through
                            // ScreenOrientationManager. Values other than 0, 1 and 8 leave
                            // cashier_type unset.
                            when (ScreenOrientationManager.requestedOrientation) {
                                0 -> params.put("cashier_type", "\u5f39\u7a97\u6a2a")
                                1 -> params.put("cashier_type", "\u5f39\u7a97\u7ad6")
                                8 -> params.put("cashier_type", "\u5f39\u7a97\u6a2a")
                            }
                        } else if (orientationType == 3 && context != null) {
                            // Type 3 compares the live screen size, so a square screen (width
                            // equal to height) takes the first label. With a null context, type 3
                            // sets nothing.
                            if (ToastUtils2.getScreenWidth(context) <= ToastUtils2.getScreenHeight(context)) {
                                params.put("cashier_type", "\u5f39\u7a97\u7ad6")
                            } else {
                                params.put("cashier_type", "\u5f39\u7a97\u6a2a")
                            }
                        }
                    }
                }
                params.put("amount", checkoutResponse.data.trade_info.amount)
                params.put("info", "\u4ed8\u6b3e")
                params.put("type", "\u652f\u4ed8")
                params.put("product_info", checkoutResponse.data.trade_info.trade_name)
                params.put("is_cut", 0)
                params.put("campaign_info", "")
                params.put("activity_info", JSONArray())
                // The fe_metrics keys are copied after the fixed fields, so a metric named like
                // one of them (for example "amount") replaces the value written above.
                val keys = checkoutResponse.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, checkoutResponse.data.fe_metrics.get(key) ?: "")
                }
            }
            return params
        }

        fun buildCommonParams(caijingSource: String?): JSONObject {
            // Id source priority is host info when it has both ids, then the checkout's
            // merchant_info even if its ids are empty, then host info as it is, possibly with null
            // ids. logEvent repeats the same priority.
            if (!TextUtils.isEmpty(ShareData.hostInfo?.appId) && !TextUtils.isEmpty(ShareData.hostInfo?.merchantId)) {
                val hostInfo = ShareData.hostInfo
                return buildBaseParams(caijingSource, hostInfo?.appId, hostInfo?.merchantId)
            }
            val checkoutResponse = ShareData.checkoutResponse
            if (checkoutResponse?.data?.merchant_info != null) {
                return buildBaseParams(
                    caijingSource,
                    checkoutResponse?.data?.merchant_info?.app_id,
                    checkoutResponse?.data?.merchant_info?.merchant_id
                )
            }
            val hostInfo = ShareData.hostInfo
            return buildBaseParams(caijingSource, hostInfo?.appId, hostInfo?.merchantId)
        }

        /**
         * Writes identity and platform fields first. Only when a checkout response exists does it
         * add trade, pay method, balance, fold, bank and credit fields. The password-check, guide,
         * income, outer-app and device fields further down are added whether or not there is a
         * checkout response.
         */
        fun buildBaseParams(caijingSource: String?, appId: String?, merchantId: String?): JSONObject {
            val params = JSONObject()
            // org.json's put with a null value removes the key instead of storing null, so a null
            // appId or merchantId leaves that field absent.
            params.put("app_id", appId)
            params.put("merchant_id", merchantId)
            params.put("aid", HostInfo.aid)
            params.put("os_name", "Android" + Build.VERSION.RELEASE)
            params.put("app_platform", "native")
            params.put("galtanor_sdk_version", ToastUtils2.getSdkVersion())
            params.put("params_for_special", "tppp")
            params.put("is_chaselight", 1)
            params.put("is_bankfold", 0)
            if (!TextUtils.isEmpty(caijingSource)) {
                params.put("caijing_source", caijingSource)
            }
            // Falls back to 0 when there is no shared host info.
            params.put("cashier_source", ShareData.hostInfo?.fromFastPayType ?: 0)
            val checkoutResponse = ShareData.checkoutResponse
            if (checkoutResponse != null) {
                params.put("identity_type", ShareData.getGaltaNorPayTypeItemInfo().user_info.auth_status)
                params.put("trade_no", checkoutResponse.data.trade_info.trade_no)
                params.put("is_new_user", if (ShareData.getGaltaNorPayTypeItemInfo().user_info.is_new_user) 1 else 0)
                // Metrics are copied after identity_type, trade_no and is_new_user, so they can
                // overwrite those. Everything written later (method lists, amount, flags)
                // overwrites the metrics in turn.
                val keys = checkoutResponse.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, checkoutResponse.data.fe_metrics.get(key) ?: "")
                }
                if (ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6) {
                    // A list's toString is bracketed, and substring strips the first and last
                    // character; for example "[balance, bytepay]" becomes "balance, bytepay".
                    val ptcodes = checkoutResponse.data?.sorted_ptcodes.toString()
                    params.put("first_method_list", ptcodes.substring(1, ptcodes.length - 1))
                    var homePageMethods = ""
                    val subPayTypes = ShareData.getGaltaNorPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                    if (subPayTypes != null) {
                        // Only entries marked for home-page display count, in list order, and each
                        // is mapped to a method code with a trailing comma. Unrecognized sub pay
                        // types are skipped. For example, shown bank_card and balance give
                        // "quickpay,balance,".
                        for (info in subPayTypes) {
                            if (info.home_page_show) {
                                when (info.sub_pay_type) {
                                    "bank_card" -> homePageMethods += "quickpay,"
                                    "income" -> homePageMethods += "income,"
                                    "credit_pay" -> homePageMethods += "creditpay,"
                                    "balance" -> homePageMethods += "balance,"
                                    "new_bank_card" -> homePageMethods += "addcard,"
                                }
                            }
                        }
                    }
                    // Drops the final comma, so "quickpay,balance," becomes "quickpay,balance". An
                    // empty accumulator yields "".
                    params.put(
                        "second_method_list",
                        if (TextUtils.isEmpty(homePageMethods)) "" else homePageMethods.substring(0, homePageMethods.length - 1)
                    )
                    // is_comavailable is 1 only if a balance entry exists and its pay_type_data
                    // has show_combine_pay set to true. A missing entry or a null link gives 0.
                    val balanceInfo = ShareData.getGaltaNorPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info
                        ?.sub_pay_type_info_list?.firstOrNull { it.sub_pay_type == "balance" }
                    params.put("is_comavailable", if (balanceInfo?.pay_type_data?.show_combine_pay == true) 1 else 0)
                } else {
                    val ptcodes = checkoutResponse.data?.sorted_ptcodes.toString()
                    params.put("method_list", ptcodes.substring(1, ptcodes.length - 1))
                }
                params.put("is_bankcard", if (countBankCards(checkoutResponse) > 0) "1" else "0")

                // Style 6 reads the status of the balance sub pay type. Other styles look for
                // "balance" among pay_channels and then read paytype_info.balance.status. In both
                // cases only status "1" gives 1, and an absent balance gives 0.
                val balanceAvailable = if (ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6) {
                    val payTypeItem = ShareData.getGaltaNorPayTypeItemInfo()
                    if (payTypeItem != null) {
                        val balanceInfo = payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                            .firstOrNull { it.sub_pay_type == "balance" }
                        if (balanceInfo?.status == "1") 1 else 0
                    } else {
                        0
                    }
                } else {
                    val payTypeItem = ShareData.getGaltaNorPayTypeItemInfo()
                    var available = 0
                    for (channel in payTypeItem.paytype_info.pay_channels) {
                        if (channel == "balance") {
                            available = if (payTypeItem.paytype_info.balance.status == "1") 1 else 0
                            break
                        }
                    }
                    available
                }
                params.put("is_balavailable", balanceAvailable)

                // Unlike is_balavailable, this flag checks presence, not status. Style 6 needs a
                // balance entry that is shown on the home page, while other styles only need
                // "balance" in pay_channels.
                val hasBalance = if (ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6) {
                    val payTypeItem = ShareData.getGaltaNorPayTypeItemInfo()
                    if (payTypeItem != null && payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                            .firstOrNull { it.sub_pay_type == "balance" && it.home_page_show } != null
                    ) 1 else 0
                } else {
                    if (ShareData.getGaltaNorPayTypeItemInfo().paytype_info.pay_channels.any { it == "balance" }) 1 else 0
                }
                params.put("is_have_balance", hasBalance)
                // A null scene removes the key instead of writing null.
                params.put("dy_charge_scene", checkoutResponse.data?.trade_info?.stat_info?.scene)
                params.put("amount", checkoutResponse.data.trade_info.amount)
                // Folding applies only when the show count n is positive and fewer than all codes
                // are shown. fold_method lists the codes from index n to the end. Example: codes
                // [a, b, c, d] with n = 2 slice indices 2..3, giving "c, d". If n is 0 or the list
                // fits, is_fold is 0 and fold_method is "".
                if (checkoutResponse.getPayItemsShowNum() > 0 && checkoutResponse.data.sorted_ptcodes.size > checkoutResponse.getPayItemsShowNum()) {
                    params.put("is_fold", 1)
                    val foldCodes = checkoutResponse.data.sorted_ptcodes
                        .slice(checkoutResponse.getPayItemsShowNum()..checkoutResponse.data.sorted_ptcodes.size - 1).toString()
                    params.put("fold_method", foldCodes.substring(1, foldCodes.length - 1))
                } else {
                    params.put("is_fold", 0)
                    params.put("fold_method", "")
                }
                val payMethod = ShareData.payInfo?.paymentType
                if (!TextUtils.isEmpty(payMethod)) {
                    params.put("method", payMethod)
                }
                // A card type of "1" selects the first bank_type label, and any other non-empty
                // value selects the second. bank_name is dropped when there is no pay info.
                if (!TextUtils.isEmpty(ShareData.getCardType())) {
                    params.put("bank_type", if (TextUtils.equals("1", ShareData.getCardType())) "\u50a8\u84c4\u5361" else "\u4fe1\u7528\u5361")
                    val payInfo = ShareData.payInfo
                    params.put("bank_name", if (payInfo != null) payInfo.card.bank_name else null)
                }

                // is_creavailable comes from the bytepay item's sub pay types. A missing list
                // gives "". An empty list falls back to the shared pay type item's list. A
                // credit_pay status of "1" gives "1", any other status gives "0", and no
                // credit_pay entry gives "".
                var subPayTypeList = checkoutResponse.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
                    ?.paytype_item?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                if (subPayTypeList == null) {
                    params.put("is_creavailable", "")
                } else {
                    if (subPayTypeList.size == 0) {
                        subPayTypeList = ShareData.getGaltaNorPayTypeItemInfo().paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                    }
                    val creditInfo = subPayTypeList?.firstOrNull { it.sub_pay_type == "credit_pay" }
                    if (creditInfo != null) {
                        params.put("is_creavailable", if ("1" == creditInfo.status) "1" else "0")
                    } else {
                        params.put("is_creavailable", "")
                    }
                }

                // credit_stage is the chosen installment, and credit_stage_list joins all
                // installments. Example: methods with installments 3, 6 and 12, where 6 is chosen,
                // give credit_stage 6 and list "3,6,12". With no credit_pay entry, both are "".
                val creditPayInfo = ShareData.getGaltaNorPayTypeItemInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                    .firstOrNull { it.sub_pay_type == "credit_pay" }
                var creditStageList = ""
                if (creditPayInfo != null) {
                    if (creditPayInfo.pay_type_data.credit_pay_methods.size > 0) {
                        var installments = ""
                        creditPayInfo.pay_type_data.credit_pay_methods.forEachIndexed { index, method ->
                            installments = installments + method.installment +
                                (if (index == creditPayInfo.pay_type_data.credit_pay_methods.size - 1) "" else ",")
                            // Each chosen method overwrites the previous one, so if several are
                            // chosen the last one wins.
                            method.takeIf { it.choose }?.let { params.put("credit_stage", it.installment) }
                        }
                        if (!params.has("credit_stage")) {
                            params.put("credit_stage", "")
                        }
                        creditStageList = installments
                    } else {
                        // With an empty method list, credit_stage is "1" only when the current
                        // payment type is creditpay and "" otherwise.
                        if (ShareData.payInfo?.paymentType == "creditpay") {
                            creditStageList = "1"
                        }
                        params.put("credit_stage", creditStageList)
                        // Set after the put, so credit_stage_list becomes "1" even when
                        // credit_stage was written as "".
                        creditStageList = "1"
                    }
                } else {
                    params.put("credit_stage", "")
                }
                params.put("credit_stage_list", creditStageList)
                // If several bytepay items exist, the last one's tips_msg remains. A null message
                // removes the key.
                for (item in checkoutResponse.data.paytype_items) {
                    if (item.ptcode == "bytepay") {
                        params.put("tips_msg", item.tips_msg)
                    }
                }
            }

            // A pay info response whose ptcode is qrcode is ignored here, so no check_type fields
            // are added for it.
            val response = ShareData.payInfoResponse?.takeIf { it.data.pay_params.ptcode != "qrcode" }
            if (response != null) {
                // The first escaped label is the default. Fingerprint availability or
                // pwd_check_way "3" replaces it, and the first caijingSource comparison selects a
                // separate label.
                var checkType = "\u5bc6\u7801"
                if (caijingSource == "\u5bc6\u7801\u7ba1\u7406" || response.data.pay_params.ptcode == "qrcode") {
                    checkType = "\u65e0"
                } else if (response.data.pay_params.channel_data.user_info.pwd_check_way == "1") {
                    // The cast is nullable, so with no fingerprint service registered, or
                    // fingerprint not enabled locally for this uid, check_type keeps the default
                    // label.
                    val fingerprintService = GaltaNorServiceManager.getInstance()
                        .getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
                    if (fingerprintService != null && fingerprintService.isLocalEnableFingerprint(
                            ShareData.hostInfo?.getContext(),
                            response.data.pay_params.channel_data.user_info.uid,
                            true
                        )
                    ) {
                        checkType = "\u6307\u7eb9"
                    }
                } else if (response.data.pay_params.channel_data.user_info.pwd_check_way == "3") {
                    checkType = "\u514d\u5bc6"
                }
                params.put("check_type", checkType)
                val channelData = response.data.pay_params.channel_data
                // A card that needs re-signing reports "100"; otherwise the raw pwd_check_way is
                // reported.
                params.put("issue_check_type", if (channelData.need_resign_card) "100" else channelData.user_info.pwd_check_way)
                params.put("real_check_type", response.data.pay_params.channel_data.user_info.real_check_type)
            }

            val guideResponse = ShareData.payInfoResponse
            // This reads the same response without the qrcode filter above, so the guide flags are
            // also written for qrcode payments. pswd_pay_type is 1 exactly when pwd_check_way is
            // "3".
            if (guideResponse != null) {
                params.put("is_pswd_guide", if (guideResponse.data.pay_params.channel_data.nopwd_guide_info.need_guide) 1 else 0)
                params.put("is_pswd_default", if (guideResponse.data.pay_params.channel_data.nopwd_guide_info.is_checked) 1 else 0)
                params.put("pswd_pay_type", if ("3" == guideResponse.data.pay_params.channel_data.user_info.pwd_check_way) 1 else 0)
            }

            val processId = ShareData.getGaltaNorPayTypeItemInfo().promotion_process.process_id
            if (!TextUtils.isEmpty(processId)) {
                params.put("process_id", processId)
            }

            val payTypeItem = ShareData.getGaltaNorPayTypeItemInfo()
            // Only an income sub pay type with status "1" gives 1, and a missing entry gives 0.
            val incomeAvailable = if (payTypeItem != null) {
                val incomeInfo = payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                    .firstOrNull { it.sub_pay_type == "income" }
                if (incomeInfo?.status == "1") 1 else 0
            } else {
                0
            }
            params.put("is_incomeavailable", incomeAvailable)

            val incomeInfo = ShareData.getGaltaNorPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info
                ?.sub_pay_type_info_list?.firstOrNull { it.sub_pay_type == "income" }
            params.put("is_comavailable_income", if (incomeInfo?.pay_type_data?.show_combine_pay == true) 1 else 0)

            val outerPayInfo = ShareData.signPayConfig
            // outer_aid is added only for outer-app payments that carry a non-empty outer app id.
            if (outerPayInfo.isFromOuterPay && outerPayInfo.outAppId.length > 0) {
                params.put("outer_aid", ShareData.signPayConfig.outAppId)
            }
            // Lowercased so the same manufacturer always reports one spelling.
            params.put("device_brand", Build.MANUFACTURER.lowercase(Locale.getDefault()))
            return params
        }

        /**
         * Builds the request URL for [path]; with [needLogId] a tp_log_id made of
         * merchant id, timestamp, trade no and out order no is appended.
         */
        fun getRequestUrl(needLogId: Boolean, path: String): String {
            // Uses the default server URL unless the settings provide a host domain, in which case
            // the URL becomes https plus that domain plus the path.
            var url = CashierUtils.getServerUrl() + path
            if (!TextUtils.isEmpty(SettingsManager2.getInstance().getHostDomain())) {
                url = "https://" + SettingsManager2.getInstance().getHostDomain() + path
            }
            // The separators stay even when parts are missing. Example: merchant "m1", no
            // timestamp, trade "t9" and no out order give "m1__t9_". Without request params the id
            // is empty and the URL ends in "tp_log_id=".
            if (needLogId) {
                val requestParams = ShareData.hostInfo?.getRequestParams()
                var logId: String
                if (requestParams != null) {
                    var prefix = if (!TextUtils.isEmpty(requestParams["merchant_id"])) {
                        requestParams["merchant_id"] + "_"
                    } else {
                        "_"
                    }
                    prefix = if (!TextUtils.isEmpty(requestParams["timestamp"])) {
                        prefix + requestParams["timestamp"] + "_"
                    } else {
                        prefix + "_"
                    }
                    logId = if (!TextUtils.isEmpty(requestParams["trade_no"])) {
                        prefix + requestParams["trade_no"] + "_"
                    } else {
                        prefix + "_"
                    }
                    if (!TextUtils.isEmpty(requestParams["out_order_no"])) {
                        logId += requestParams["out_order_no"]
                    }
                } else {
                    logId = ""
                }
                url = url + "?tp_log_id=" + logId
            }
            return url
        }

        /**
         * LinkedHashMap keeps insertion order, so the fields come out in the order they are
         * written here. format, charset and version are fixed.
         */
        fun buildRequestParams(method: String?, bizContent: String?, appId: String?, merchantId: String?): Map<String, String?> {
            val params: MutableMap<String, String?> = LinkedHashMap()
            params["method"] = method
            params["format"] = "JSON"
            params["charset"] = "utf-8"
            params["version"] = "2.0.0"
            // If no app id is passed, the checkout's merchant_info app id is used only when it is
            // non-empty; otherwise app_id is left out entirely.
            if (!TextUtils.isEmpty(appId)) {
                params["app_id"] = appId
            } else {
                val checkoutResponse = ShareData.checkoutResponse
                if (checkoutResponse?.data?.merchant_info != null) {
                    if (!TextUtils.isEmpty(checkoutResponse?.data?.merchant_info?.app_id)) {
                        params["app_id"] = ShareData.checkoutResponse?.data?.merchant_info?.app_id
                    }
                }
            }
            // merchant_id is omitted when it is null or empty.
            merchantId?.takeIf { it.isNotEmpty() }?.let { params["merchant_id"] = it }
            // Every non-empty method except trade creation carries the checkout's process, which
            // is "" when there is no checkout response.
            if (!TextUtils.isEmpty(method) && "tp.cashier.trade_create" != method) {
                params["process"] = ShareData.checkoutResponse?.process ?: ""
            }
            if ("tp.cashier.trade_confirm" == method) {
                // optString returns "" when fe_metrics has no trace_id, so only a missing checkout
                // response or missing metrics give null.
                params["trace_id"] = ShareData.checkoutResponse?.data?.fe_metrics?.optString("trace_id")
                params["channel_support_scene"] = "ALI_APP,ALI_H5,WX_APP,WX_H5"
            }
            params["biz_content"] = bizContent
            params["scene"] = ""
            val riskInfo = HttpRiskInfo()
            val riskStr = HttpRiskInfo.RiskStr()
            riskInfo.identity_token = ""
            riskStr.riskInfoParamsMap = ShareData.hostInfo?.getRiskInfoParams()
            riskInfo.risk_str = riskStr
            // risk_info holds the serialized RiskStr, which is filled with the shared host's risk
            // params.
            params["risk_info"] = riskStr.toJson().toString()
            return params
        }

        /**
         * Builds devinfo first, then Cookie unless cookies are disabled, then the host's extra
         * headers. Extra headers are written last, so they replace devinfo or Cookie if they share
         * a key.
         */
        fun getRequestHeaders(): Map<String, String> {
            var cookie = ""
            val headers: MutableMap<String, String> = LinkedHashMap()
            // Any failure while building or URL-encoding the device JSON leaves devinfo as "", and
            // the header is still sent.
            val devInfo = try {
                val deviceInfo = JSONObject()
                deviceInfo.put("ua", ToastUtils2.getUserAgent(HostInfo.applicationContext))
                // Language "cn" maps to "zh-Hans", and every other language, including null, maps
                // to "en".
                deviceInfo.put("lang", if ("cn" == HostInfo.language) "zh-Hans" else "en")
                deviceInfo.put("aid", HostInfo.aid)
                deviceInfo.put("device_id", HostInfo.did)
                if (ToastUtils2.isSupported(HostInfo.applicationContext)) {
                    deviceInfo.put("bio_type", 1)
                }
                try {
                    URLEncoder.encode(deviceInfo.toString(), "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            headers["devinfo"] = devInfo
            if (!HostInfo.disableCookie) {
                val cookies = HostInfo.cookies
                if (cookies != null) {
                    var index = 0
                    // Joins entries with ";" and no trailing separator; for example, cookies a=1
                    // and b=2 give "a=1;b=2".
                    for ((key, value) in cookies) {
                        index++
                        cookie = if (index == cookies.size) {
                            cookie + key + '=' + value
                        } else {
                            cookie + key + '=' + value + ';'
                        }
                    }
                }
                // With cookies enabled but none present, the Cookie header is still sent as "".
                headers["Cookie"] = cookie
            }
            val hostInfo = ShareData.hostInfo
            if (hostInfo?.extraHeaderMap != null) {
                for ((key, value) in hostInfo?.extraHeaderMap!!) {
                    headers[key] = value
                }
            }
            return headers
        }

        /**
         * The risk params come from a newly built HostInfo via createParamCache, not straight from
         * ShareData.hostInfo. The identity_token is empty.
         */
        fun getRiskInfo(): HttpRiskInfo {
            val riskInfo = HttpRiskInfo()
            val riskStr = HttpRiskInfo.RiskStr()
            riskInfo.identity_token = ""
            riskStr.riskInfoParamsMap = createParamCache().getRiskInfoParams()
            riskInfo.risk_str = riskStr
            return riskInfo
        }

        /**
         * Returns null without a pay info response. Otherwise copies trade numbers, amounts and
         * the merchant from the response's channel data, then adds the items that the chosen
         * payment type needs, plus fresh risk info.
         */
        fun buildTradeRequest(responseBean: PayInfoResponse?, payInfo: PayMethodInfo?): TradeRequest? {
            if (responseBean == null) {
                return null
            }
            val request = TradeRequest()
            val channelData = responseBean.data.pay_params.channel_data
            val tradeInfo = channelData.trade_info
            request.trade_no = tradeInfo.trade_no
            request.out_trade_no = tradeInfo.out_trade_no
            val tradeAmount = tradeInfo.trade_amount
            // trade_amount and pay_amount are both set from the same trade amount.
            request.trade_amount = tradeAmount.toInt()
            request.pay_amount = tradeAmount.toInt()
            request.merchant_id = channelData.merchant_info.merchant_id
            val paymentType = payInfo?.paymentType
            val checkoutResponse = ShareData.checkoutResponse
            if (!TextUtils.isEmpty(paymentType)) {
                request.pay_type = paymentType
            }
            request.process_info = responseBean.data.pay_params.channel_data.process_info
            // The voucher list is copied only when it is non-null and non-empty.
            if (payInfo != null && payInfo.voucher_no_list != null) {
                if (!payInfo.voucher_no_list.isEmpty()) {
                    request.voucher_no_list = payInfo.voucher_no_list
                }
            }
            // Balance and income payments get neither a card item nor a credit item. Quickpay and
            // combinepay get a card item, which stays empty without pay info. Combinepay also gets
            // the shared combine type. Creditpay gets a credit item. Any other or missing type
            // gets none of these.
            if ("balance" != paymentType && "income" != paymentType) {
                if ("quickpay" == paymentType) {
                    val cardItem = CardItem()
                    request.card_item = cardItem
                    if (payInfo != null) {
                        cardItem.bank_card_id = payInfo.bank_card_id
                        cardItem.card_no = payInfo.card_no
                        val userInfo = responseBean.data.pay_params.channel_data.user_info
                        cardItem.certificate_num = userInfo.certificate_num
                        cardItem.certificate_type = userInfo.certificate_type
                        cardItem.true_name = userInfo.m_name
                    }
                } else if ("combinepay" == paymentType) {
                    val cardItem = CardItem()
                    request.card_item = cardItem
                    if (payInfo != null) {
                        cardItem.bank_card_id = payInfo.bank_card_id
                        cardItem.card_no = payInfo.card_no
                        val userInfo = responseBean.data.pay_params.channel_data.user_info
                        cardItem.certificate_num = userInfo.certificate_num
                        cardItem.certificate_type = userInfo.certificate_type
                        cardItem.true_name = userInfo.m_name
                    }
                    request.combine_type = ShareData.combineType
                } else if ("creditpay" == paymentType) {
                    val creditItem = CreditItem()
                    request.credit_item = creditItem
                    // The installment and decision id come from the response's pay_info, not from
                    // the passed method info.
                    creditItem.credit_pay_installment = responseBean.data.pay_params.channel_data.pay_info.credit_pay_installment
                    request.credit_item.decision_id = responseBean.data.pay_params.channel_data.pay_info.decision_id
                }
            }
            request.risk_info = getRiskInfo()
            return request
        }

        /** True when the cashier is shown as a popup (show styles 2, 3 and 6) in landscape. */
        fun isLandscapeDialog(context: Context?): Boolean {
            val showStyle = ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style
            if (showStyle != 2 && showStyle != 3 && showStyle != 6) {
                return false
            }
            // Passing a null configuration means orientation types 1, -1 and 3 are decided by
            // comparing screen width with height.
            return isLandscape(null, context)
        }

        /** Resolves the landscape state from the host's orientation type, the configuration or the screen size. */
        fun isLandscape(configuration: Configuration?, context: Context?): Boolean {
            // Without a context no screen can be measured, so the answer is not landscape.
            if (context == null) {
                return false
            }
            return when (ShareData.hostInfo?.mScreenOrientationType) {
                0 -> false
                // With a configuration, anything other than ORIENTATION_PORTRAIT (1) counts as
                // landscape, including undefined. Without one, the width must exceed the height,
                // so a square screen is not landscape.
                1, -1, 3 -> if (configuration == null) {
                    ToastUtils2.getScreenWidth(context) > ToastUtils2.getScreenHeight(context)
                } else {
                    configuration.orientation != 1
                }
                else -> {
                    // Type 2, any other type, and a missing host info all fall back to the
                    // requested orientation, where only 0 and 8 count as landscape.
                    val orientation = ScreenOrientationManager.requestedOrientation
                    orientation == 0 || orientation == 8
                }
            }
        }

        /**
         * Sends an event named by serviceName only when at least one of aid, did or merchantId is
         * null or empty. Example: with aid and merchantId missing, missing_params is "aid,
         * merchantId".
         */
        fun reportMissingParams(interfaceType: String, serviceName: String, aid: String?, did: String?, merchantId: String?) {
            if (!aid.isNullOrEmpty() && !did.isNullOrEmpty() && !merchantId.isNullOrEmpty()) {
                return
            }
            val missingParams = ArrayList<String>()
            if (aid.isNullOrEmpty()) {
                missingParams.add("aid")
            }
            if (did.isNullOrEmpty()) {
                missingParams.add("did")
            }
            if (merchantId.isNullOrEmpty()) {
                missingParams.add("merchantId")
            }
            // Any failure while building or sending the event is swallowed, so reporting never
            // interrupts the caller.
            try {
                val params = JSONObject()
                params.put("interface_type", interfaceType)
                params.put("missing_params", missingParams.joinToString())
                GaltaNorCallBackCenter.getInstance().onEvent(serviceName, params)
            } catch (e: Exception) {
            }
        }

        /**
         * Uses the checkout's source as caijing_source, or "" when it is missing. Ids are chosen
         * with the same priority as buildCommonParams, and the extras overwrite same-named fields.
         * A JSONException from the builder reaches the caller before any event is sent. The params
         * passed to the event are also returned.
         */
        fun logEvent(context: Context?, eventName: String?, extraParams: JSONObject): JSONObject {
            val source = if (!TextUtils.isEmpty(ShareData.checkoutResponse?.source)) ShareData.checkoutResponse.source else ""
            val params: JSONObject
            if (!TextUtils.isEmpty(ShareData.hostInfo?.appId) && !TextUtils.isEmpty(ShareData.hostInfo?.merchantId)) {
                val hostInfo = ShareData.hostInfo
                params = buildCashierParams(context, source, hostInfo?.appId, hostInfo?.merchantId)
            } else {
                val checkoutResponse = ShareData.checkoutResponse
                if (checkoutResponse?.data?.merchant_info != null) {
                    params = buildCashierParams(
                        context,
                        source,
                        checkoutResponse?.data?.merchant_info?.app_id,
                        checkoutResponse?.data?.merchant_info?.merchant_id
                    )
                } else {
                    val hostInfo = ShareData.hostInfo
                    params = buildCashierParams(context, source, hostInfo?.appId, hostInfo?.merchantId)
                }
            }
            val keys = extraParams.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                params.put(key, extraParams.get(key))
            }
            GaltaNorCallBackCenter.getInstance().onEvent(eventName, params)
            return params
        }

        /**
         * Same flow as logEvent, but built on buildCommonParams without layout fields. A null
         * extras object is allowed and simply adds nothing.
         */
        fun logCommonEvent(eventName: String?, extraParams: JSONObject?): JSONObject {
            val params = buildCommonParams(
                if (!TextUtils.isEmpty(ShareData.checkoutResponse?.source)) ShareData.checkoutResponse.source else ""
            )
            if (extraParams != null) {
                val keys = extraParams.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, extraParams.get(key))
                }
            }
            GaltaNorCallBackCenter.getInstance().onEvent(eventName, params)
            return params
        }
    }
}
