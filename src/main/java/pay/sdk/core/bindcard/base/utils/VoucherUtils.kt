package pay.sdk.core.bindcard.base.utils

import cashdesk.sdk.model.VoucherInfo
import org.json.JSONArray
import org.json.JSONObject

/** The vouchers a bank offers for the chosen card type, as log and request parameters. */
object VoucherUtils {
    /** One entry per voucher of the card types in voucherMap that match cardType (all types when it is empty). */
    @JvmStatic
    fun getVoucherParams(voucherMap: Map<String, VoucherInfo>?, cardType: String?): JSONArray {
        val array = JSONArray()
        voucherMap?.forEach { (type, info) ->
            if (cardType.isNullOrEmpty() || type.equals(cardType, ignoreCase = true)) {
                info.vouchers.forEach {
                    array.put(JSONObject().put("card_type", type).put("voucher_no", it.voucher_no)
                        .put("voucher_type", it.voucher_type).put("label", it.label))
                }
            }
        }
        return array
    }
}
