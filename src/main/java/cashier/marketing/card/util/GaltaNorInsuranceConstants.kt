/*
 * Builds tracking events for bank card pages. Each report starts from common merchant and app
 * params, adds the shared needIdentify and hasPass flags, then adds event-specific fields, and
 * hands the object to GaltaNorCallBackCenter. The two flags are mutable global state, so a report
 * carries whatever values were last assigned before the call. Any exception while building or
 * sending is dropped, so a report never throws.
 */
package cashier.marketing.card.util

import android.text.TextUtils
import app.anim.CashierUtils
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import cashdesk.sdk.model.BankCardInfo
import org.json.JSONObject

object GaltaNorInsuranceConstants {
    @JvmField
    var hasPass = 0
    @JvmField
    var needIdentify = 0

    @JvmStatic
    fun reportCardEvent(card: BankCardInfo?, event: String, pageScenes: String) {
        try {
            val hostInfo: HostInfo = RenlatixContext.currentHostInfo ?: HostInfo()
            val merchantId: String? = hostInfo.merchantId
            val appId: String? = (RenlatixContext.currentHostInfo ?: HostInfo()).appId
            val commonParams = CashierUtils.buildCommonParams(merchantId, appId)
            commonParams.put("needidentify", needIdentify)
            commonParams.put("haspass", hasPass)
            commonParams.put("show_onestep", 0)
            if (card != null) {
                commonParams.put("bank_name", card.bank_name)
                // A "DEBIT" card_type selects the first label; any other type, null included,
                // selects the second.
                commonParams.put("bank_type", if ("DEBIT" == card.card_type) "储蓄卡" else "信用卡")
            }
            // An empty pageScenes leaves page_scenes out of the event.
            if (!TextUtils.isEmpty(pageScenes)) {
                commonParams.put("page_scenes", pageScenes)
            }
            GaltaNorCallBackCenter.getInstance().onEvent(event, commonParams)
        } catch (e: Exception) {
        }
    }

    /** Reports a card page click with the page's source and its tracking params. */
    @JvmStatic
    fun reportClickEvent(pageSource: String?, event: String, trackParams: JSONObject?) {
        try {
            val hostInfo: HostInfo = RenlatixContext.currentHostInfo ?: HostInfo()
            val commonParams = CashierUtils.buildCommonParams(hostInfo.merchantId, hostInfo.appId)
            commonParams.put("needidentify", needIdentify)
            commonParams.put("haspass", hasPass)
            commonParams.put("source", pageSource)
            // Track params are copied last, so a key such as "source" or "haspass" in them
            // overrides the value set above.
            trackParams?.keys()?.forEach { commonParams.put(it, trackParams.get(it)) }
            GaltaNorCallBackCenter.getInstance().onEvent(event, commonParams)
        } catch (e: Exception) {
        }
    }
}
