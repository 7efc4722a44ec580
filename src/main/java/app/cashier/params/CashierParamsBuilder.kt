/*
 * Builds the shared tracking JSON for cashier events. It starts from CashierUtils common params
 * for the host's merchant and app ids. When the checkout activity holds checkout data, it adds
 * user, trade, pay-channel, availability, guide and verification fields. Without checkout data,
 * only the base params are returned. Each call rereads the static activity state, so the values
 * reflect the checkout as it is at call time.
 */
package app.cashier.params

import android.os.Build
import android.text.TextUtils
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import app.anim.CashierUtils
import app.tracking.HostInfo
import cashdesk.sdk.model.BankCardInfo
import org.json.JSONObject
import java.util.Locale

object CashierParamsBuilder {

    //拼装上报参数
    @JvmStatic
    fun buildCommonParams(): JSONObject {
        val params = CashierUtils.buildCommonParams(CJPayCheckoutCounterActivity.hostInfo?.merchantId, CJPayCheckoutCounterActivity.hostInfo?.appId)
        // The fingerprint service may be absent; in that case check_type can never become 指纹.
        val fpService = GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
        val cur = CJPayCheckoutCounterActivity.checkoutData
        cur?.let {
            params.put("identity_type", cur.user_info.auth_status)
            params.put("trade_no", cur.trade_info.trade_no)
            params.put("is_new_user", if (cur.user_info.is_new_user) 1 else 0)
            val payTypes = cur.paytype_info.pay_channels.toString()
            // Drops the first and last characters of the toString output. For a list that prints
            // as [a, b] this yields "a, b", and an empty [] yields "".
            val finalTypes = payTypes.substring(1, payTypes.length - 1)
            params.put("method_list", finalTypes)
            params.put("method", cur.paytype_info.default_pay_channel)

            // In this branch the availability flags come from used_paytype_info exts as strings
            // that default to "0". The other branch writes is_balavailable and is_creavailable as
            // ints, so the value types differ by branch.
            if (cur.userPayTypeInfoV2()) {
                val useInfo = cur.used_paytype_info
                val bankCard = useInfo?.exts?.bank_card_status ?: "0"
                params.put("is_bankcard", bankCard)
                val balance = useInfo?.exts?.balance_status ?: "0"
                params.put("is_balavailable", balance)
                val credit = useInfo?.exts?.credit_status ?: "0"
                params.put("is_creavailable", credit)
            }
            else {
                val cardsList: MutableList<BankCardInfo> = mutableListOf()
                for (card in cur.paytype_info.quick_pay.cards) {
                    // Only cards with a non-empty bank_card_id count toward is_bankcard.
                    if (!TextUtils.isEmpty(card.bank_card_id)) cardsList.add(card)
                }
                params.put("is_bankcard", if(cardsList.size > 0) "1" else "0")
                params.put("is_balavailable", if(cur.paytype_info.balance.status == "1") 1 else 0)
                val creditList = cur.paytype_info.credit_pay.credit_pay_methods
                // Only the first credit method's status is read. An empty list gives 0.
                params.put("is_creavailable",
                    if (creditList.size > 0) (if (creditList[0].status == "1") 1 else 0) else 0)
            }
            // These fields are always written as fixed zeros or an empty string.
            params.put("is_bankfold", 0)
            params.put("is_have_balance", 0)
            params.put("is_incavailable", 0)
            params.put("is_selected_income", 0)
            params.put("income_amount", 0)
            params.put("dy_charge_scene", "")
            params.put("amount", cur.trade_info.trade_amount)
            var payMethod = CJPayCheckoutCounterActivity.checkoutData?.pay_info?.business_scene ?: ""
            // For the Pre_Pay_Combine scene with combine_type "3", pre_method is remapped by
            // primary_pay_type; for example, bank_card gives Pre_Pay_Balance_Bankcard. Other
            // scenes pass business_scene through, or an empty string if it is absent.
            if (CJPayCheckoutCounterActivity.checkoutData?.pay_info?.business_scene == "Pre_Pay_Combine" && CJPayCheckoutCounterActivity.checkoutData?.pay_info?.combine_type == "3") {
                payMethod = when (CJPayCheckoutCounterActivity.checkoutData?.pay_info?.primary_pay_type) {
                    "new_bank_card" -> "Pre_Pay_Balance_Newcard"
                    "bank_card" -> "Pre_Pay_Balance_Bankcard"
                    else -> payMethod
                }
            }
            params.put("pre_method", payMethod)
            params.put("is_pswd_guide", if (cur.nopwd_guide_info.need_guide) 1 else 0)
            params.put("is_pswd_default", if (cur.nopwd_guide_info.is_checked) 1 else 0)
            params.put("pswd_pay_type", if ("3" == cur.user_info.pwd_check_way) 1 else 0)

            var checkWay = "密码"
            // The order of checks matters. 指纹 needs pwd_check_way "1" plus a locally enabled
            // fingerprint for the uid. A pwd_check_way of "3" is checked afterwards and sets 免密.
            // Otherwise the value stays 密码.
            if ("1" == cur.user_info.pwd_check_way && fpService != null && fpService.isLocalEnableFingerprint(HostInfo.applicationContext, cur.user_info.uid,
                    true)){
                checkWay = "指纹"
            }
            if ("3" == cur.user_info.pwd_check_way) checkWay = "免密"
            params.put("check_type", checkWay)
            // need_resign_card forces issue_check_type to "100" instead of pwd_check_way.
            params.put("issue_check_type", if (cur.need_resign_card) "100" else cur.user_info.pwd_check_way)
            params.put("real_check_type", cur.user_info.real_check_type)
            params.put("device_brand", Build.MANUFACTURER.lowercase(Locale.getDefault()))
        }
        return params
    }
}
