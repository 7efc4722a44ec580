/*
 * Decides whether a pay flow should fall back to H5 for a merchant, using a JSON array stored in
 * the "galtanor_degrade" setting. resolveDegrade wraps that array as the degrade_infos field,
 * parses it into DegradeConfig, keeps the parse in currentConfig and scans the entries for the
 * requested style. The first matching entry fills a DegradeResult. With no setting, a parse error,
 * an unknown style or no match, the caller gets a fresh, unfilled DegradeResult.
 */
package pay.degrade

import app.util.CJPayViewUtils
import org.json.JSONArray
import org.json.JSONObject
import app.settings.SettingsManager2
import pay.settings.model.DegradeConfig
import pay.settings.model.DegradeResult

/**
 * Holds degrade rules per merchant, read from the "galtanor_degrade" setting and matched by the
 * requested downgrade style.
 */
internal object DegradeResolver {

    /**
     * Last config parsed by resolveDegrade. It is replaced on each call whose setting exists and
     * parses, and left as it was otherwise.
     */
    internal var currentConfig: DegradeConfig? = null

    internal fun resolveDegrade(_bdPayMerchantId: String?, _bdPayAppId: String?, _payDowngradeStyle: String?): DegradeResult {
        val obtainModel = DegradeResult()
        val galtaNorDegradeString = SettingsManager2.getInstance().getString2("galtanor_degrade")
        if (galtaNorDegradeString != null) {
            try {
                CJPayViewUtils.parseObject(
                    JSONObject().apply {
                        // The setting holds a bare array, so it is wrapped under degrade_infos to
                        // fit DegradeConfig. A string that is not a JSON array throws here and is
                        // caught below.
                        put("degrade_infos", JSONArray(galtaNorDegradeString))
                    },
                    DegradeConfig::class.java
                ).also { currentConfig = it }?.let { model ->
                    when (_payDowngradeStyle) {
                        "is_pay_use_h5" -> {
                            // Entries are scanned in order and the first id match wins, even when
                            // that entry's is_pay_use_h5 is false. A null id matches an entry
                            // whose compared id is also null.
                            for (degradeInfo in model.degrade_infos) {
                                // Only this style compares the incoming id against
                                // galtanor_merchant_id; the others compare against bdpay_merchant_id.
                                if (_bdPayMerchantId == degradeInfo.galtanor_merchant_id) {
                                    obtainModel.merchantId = degradeInfo.galtanor_merchant_id
                                    obtainModel.appId = degradeInfo.galtanor_app_id
                                    obtainModel.isNeedDegrade = degradeInfo.is_pay_use_h5
                                    break
                                }
                            }
                        }
                        "is_card_list_use_h5" -> {
                            for (degradeInfo in model.degrade_infos) {
                                if (_bdPayMerchantId == degradeInfo.bdpay_merchant_id) {
                                    // Echoes the caller's own ids rather than the entry's.
                                    obtainModel.merchantId = _bdPayMerchantId
                                    obtainModel.appId = _bdPayAppId
                                    obtainModel.isNeedDegrade = degradeInfo.is_card_list_use_h5
                                    break
                                }
                            }
                        }
                        "is_balance_withdraw_use_h5" -> {
                            for (degradeInfo in model.degrade_infos) {
                                // Unlike the pay and card-list branches, an entry matches only
                                // when its flag is true, so a later entry for the same merchant
                                // can still match. A result from this branch therefore always has
                                // isNeedDegrade true.
                                if (_bdPayMerchantId == degradeInfo.bdpay_merchant_id && degradeInfo.is_balance_withdraw_use_h5) {
                                    // Returns the galtanor ids even though matching was done on the
                                    // bdpay merchant id.
                                    obtainModel.merchantId = degradeInfo.galtanor_merchant_id
                                    obtainModel.appId = degradeInfo.galtanor_app_id
                                    obtainModel.isNeedDegrade = degradeInfo.is_balance_withdraw_use_h5
                                    break
                                }
                            }
                        }
                        "is_balance_recharge_use_h5" -> {
                            // Same rule as withdraw: the id and the flag must both hold, and the
                            // galtanor ids are returned.
                            for (degradeInfo in model.degrade_infos) {
                                if (_bdPayMerchantId == degradeInfo.bdpay_merchant_id && degradeInfo.is_balance_recharge_use_h5) {
                                    obtainModel.merchantId = degradeInfo.galtanor_merchant_id
                                    obtainModel.appId = degradeInfo.galtanor_app_id
                                    obtainModel.isNeedDegrade = degradeInfo.is_balance_recharge_use_h5
                                    break
                                }
                            }
                        }
                        "is_bdpay_use_h5" -> {
                            for (degradeInfo in model.degrade_infos) {
                                if (_bdPayMerchantId == degradeInfo.bdpay_merchant_id) {
                                    // Returns the entry's bdpay ids; the merchant id equals the
                                    // caller's by the match above.
                                    obtainModel.merchantId = degradeInfo.bdpay_merchant_id
                                    obtainModel.appId = degradeInfo.bdpay_app_id
                                    obtainModel.isNeedDegrade = degradeInfo.is_bdpay_use_h5
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse errors are only logged, and the returned result stays unfilled.
                e.printStackTrace()
            }
        }
        return obtainModel
    }
}
