/*
 * Flattens voucher maps into one JSONArray of flat objects with id, type, reduce, label and
 * front_bank_code. The three functions pick map entries the same way: a card type equal to
 * BankCardType.ALL.mType takes every entry, and any other type takes only the entry keyed by that
 * type. Bank lists and card lists are walked in order, so vouchers appear grouped by item and then
 * by map iteration order.
 */
package app.pay.bindcard.ui

import cashdesk.sdk.model.VoucherInfo
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BankInfo
import pay.cardtype.BankCardType
import org.json.JSONArray
import org.json.JSONObject

object VoucherJsonUtils {

    /** 从银行列表构建优惠券 JSONArray */
    fun bankListToVoucherJson(list: ArrayList<BankInfo>): JSONArray {
        // Example: an ALL-type bank whose map holds entries with two and one vouchers, plus a bank
        // whose own card type has no entry, gives an array of three objects.
        val json = JSONArray()
        for (bankInfo in list) {
            if (bankInfo.card_type == BankCardType.ALL.mType) {
                for (key in bankInfo.getVoucherInfoMap().keys) {
                    val voucherInfo = bankInfo.getVoucherInfoMap()[key]
                    voucherInfo?.vouchers?.forEach { v ->
                        val obj = JSONObject()
                        // Any exception stops filling this object, but the partly filled object is
                        // still appended below.
                        try {
                            // Android's JSONObject.put removes the key for a null value, so a
                            // missing voucher field leaves no key rather than a JSON null.
                            obj.put("id", v.voucher_no)
                            // type is 0 only for the exact string discount_voucher; every other
                            // value, including null, maps to 1.
                            obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                            obj.put("reduce", v.reduce_amount)
                            obj.put("label", v.label)
                            obj.put("front_bank_code", v.front_bank_code)
                        } catch (_: Exception) {}
                        json.put(obj)
                    }
                }
            } else {
                // A type with no map entry, or an entry without vouchers, adds nothing.
                val voucherInfo = bankInfo.getVoucherInfoMap()[bankInfo.card_type]
                voucherInfo?.vouchers?.forEach { v ->
                    val obj = JSONObject()
                    try {
                        obj.put("id", v.voucher_no)
                        obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                        obj.put("reduce", v.reduce_amount)
                        obj.put("label", v.label)
                        obj.put("front_bank_code", v.front_bank_code)
                    } catch (_: Exception) {}
                    json.put(obj)
                }
            }
        }
        return json
    }

    /** 从卡列表构建优惠券 JSONArray */
    fun cardListToVoucherJson(list: ArrayList<BankCardItem>): JSONArray {
        // An empty list gives an empty array.
        val json = JSONArray()
        for (cardItem in list) {
            // Same selection as for bank lists, keyed by cardType and voucher_info_map.
            if (cardItem.cardType == BankCardType.ALL.mType) {
                for (key in cardItem.voucher_info_map.keys) {
                    val voucherInfo = cardItem.voucher_info_map[key]
                    voucherInfo?.vouchers?.forEach { v ->
                        val obj = JSONObject()
                        try {
                            obj.put("id", v.voucher_no)
                            obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                            obj.put("reduce", v.reduce_amount)
                            obj.put("label", v.label)
                            obj.put("front_bank_code", v.front_bank_code)
                        } catch (_: Exception) {}
                        json.put(obj)
                    }
                }
            } else {
                val voucherInfo = cardItem.voucher_info_map[cardItem.cardType]
                voucherInfo?.vouchers?.forEach { v ->
                    val obj = JSONObject()
                    try {
                        obj.put("id", v.voucher_no)
                        obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                        obj.put("reduce", v.reduce_amount)
                        obj.put("label", v.label)
                        obj.put("front_bank_code", v.front_bank_code)
                    } catch (_: Exception) {}
                    json.put(obj)
                }
            }
        }
        return json
    }

    /** 获取指定卡类型的 voucher map → JSONArray */
    fun mapToVoucherJson(info: HashMap<String, VoucherInfo>, voucherKey: String): JSONArray {
        val json = JSONArray()
        // voucherKey plays the role of the card type here; the ALL type returns every voucher in
        // info, in HashMap iteration order.
        if (voucherKey == BankCardType.ALL.mType) {
            for (key in info.keys) {
                info[key]?.vouchers?.forEach { v ->
                    val obj = JSONObject()
                    try {
                        obj.put("id", v.voucher_no)
                        obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                        obj.put("reduce", v.reduce_amount)
                        obj.put("label", v.label)
                        obj.put("front_bank_code", v.front_bank_code)
                    } catch (_: Exception) {}
                    json.put(obj)
                }
            }
        } else {
            // An unknown key yields an empty array, not an error.
            info[voucherKey]?.vouchers?.forEach { v ->
                val obj = JSONObject()
                try {
                    obj.put("id", v.voucher_no)
                    obj.put("type", if (v.voucher_type == "discount_voucher") 0 else 1)
                    obj.put("reduce", v.reduce_amount)
                    obj.put("label", v.label)
                    obj.put("front_bank_code", v.front_bank_code)
                } catch (_: Exception) {}
                json.put(obj)
            }
        }
        return json
    }
}
