package pay.settings.model

import galtanor.bridge.annotation.field.ModelMarker

/** The "galtanor_degrade" setting: per merchant, which pay pages open as H5 pages instead. */
class DegradeConfig(
    @JvmField var degrade_infos: ArrayList<DegradeInfo> = ArrayList()
) : ModelMarker {
    /** One merchant's entry, with its ids in both pay systems and the flag of each page. */
    class DegradeInfo(
        @JvmField var galtanor_merchant_id: String = "",
        @JvmField var galtanor_app_id: String = "",
        @JvmField var bdpay_merchant_id: String = "",
        @JvmField var bdpay_app_id: String = "",
        @JvmField var is_pay_use_h5: Boolean = false,
        @JvmField var is_card_list_use_h5: Boolean = false,
        @JvmField var is_balance_withdraw_use_h5: Boolean = false,
        @JvmField var is_balance_recharge_use_h5: Boolean = false,
        @JvmField var is_bdpay_use_h5: Boolean = false
    ) : ModelMarker
}
