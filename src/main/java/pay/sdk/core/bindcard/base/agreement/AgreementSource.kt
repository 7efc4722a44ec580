package pay.sdk.core.bindcard.base.agreement

import app.anim.CashierUtils
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.pwd.action.PwdActionHandler
import app.tracking.HostInfo

/**
 * The bind-card agreement dialog's event logger: events carry the host merchant and app and the
 * source the dialog was opened from.
 */
class AgreementSource : PwdActionHandler {
    var hostInfo: HostInfo? = null
    var merchantId: String = ""
    var appId: String = ""
    var agreementSourceName: String = ""

    /** Sends the event with the common merchant/app fields and the given fields. */
    fun track(event: String, params: Map<String, String>) {
        val json = CashierUtils.buildCommonParams(merchantId, appId)
        params.forEach { (key, value) -> json.put(key, value) }
        BindCardLogUtils.onEvent(event, json)
    }

    /** Where the agreement dialog was opened from. */
    enum class Type(private val source: String) {
        AUTH("auth"),
        AUTH_DENOISE("auth_denoise"),
        FOUR_ELEMENTS("four_elements"),
        TWO_ELEMENTS("two_elements"),
        SELECT_CARD_TYPE("select_card_type"),
        SILENT_SELECT_CARD_TYPE("silent_select_card_type");

        fun value(): String = source
    }
}
