/*
 * Click handler for the add-card button on the all-bank-cards screen. It reads an A/B experiment
 * value. Under "lynx" it builds a bank card scheme from the activity's top-page URL and opens it,
 * falling back to the activity's native bind flow when the URL or built scheme is empty. Any other
 * value goes straight to native binding. After either path it reports an add-card event built from
 * the activity's bind source.
 */
package galtanor.bankcard.activity.listener

import android.widget.LinearLayout
import app.cashier.style.SchemeOpener
import app.experiment.ABTestManager
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.pay.bindcard.ui.RenlatixContext
import cashdesk.sdk.model.BankCardScheme
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardActivity
import org.json.JSONObject

class AddBankCardClickListener(private val activity: GaltaNorAllBankCardActivity) :
    (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {
        // Only the exact value "lynx" selects the scheme path, and every other result takes the
        // else branch.
        when (ABTestManager.bindcardPromotion.value(true)) {
            "lynx" -> {
                // lynx 样式
                var url = activity.bindTopPageUrl
                if (!url.isNullOrEmpty()) {

                    // lynx 样式
                    var url = activity.bindTopPageUrl

                    if (!url.isNullOrEmpty()) {
                        // host info is looked up here but its value is not used
                        RenlatixContext.hostInfo ?: HostInfo()
                        var scheme = BankCardScheme()
                        scheme.url = url
                        scheme.source = GaltaNorBankCardActivity.SOURCE
                        scheme.tea_source = GaltaNorBankCardActivity.TEA_SOURCE_LYNX
                        // A null scheme is treated as empty, and then the native bind flow starts instead.
                        var schemeUrl = scheme.buildScheme() ?: ""

                        if (schemeUrl.isNotEmpty()) {
                            // startBindCard is handed to openScheme as its callback lambda,
                            // alongside the scheme URL and activity.
                            SchemeOpener.openScheme(schemeUrl, activity) {
                                activity.startBindCard()
                            }
                        } else {
                            activity.startBindCard()
                        }
                    }

                } else {
                    activity.startBindCard()
                }
            }

            else -> {
                // 兜底样式
                activity.startBindCard()
            }
        }

        var event = activity.bindSource
        try {
            // bindSource is parsed as a JSON string. If parsing throws, the catch drops the event,
            // while the bind flow above has already started.
            val jsonObject = JSONObject(event)
            jsonObject.put("page_scenes", "all_cards")

            GaltaNorCallBackCenter.getInstance().onEvent("wallet_bcard_manage_add", jsonObject)
        } catch (e: Exception) {

        }

    }
}
