/*
 * Click handler for the insurance title. It opens the insurance scheme for the all-bank-cards
 * page, then reports a title-click event carrying common merchant and app params, the insurance
 * identify and pass flags, and the title's current text.
 */
package galtanor.bankcard.activity.listener

import android.widget.LinearLayout
import app.anim.CashierUtils
import app.cashier.style.InsuranceSchemeOpener
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import cashier.marketing.card.util.GaltaNorInsuranceConstants
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity

class InsuranceTitleClickListener(private val activity: GaltaNorAllBankCardActivity) :
    (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {
        // When RenlatixContext.hostInfo is null, a new HostInfo is used here and again for the
        // merchant and app ids below.
        InsuranceSchemeOpener.openInsuranceScheme(
            activity,
            "wallet_bcard_manager_all_page",
            RenlatixContext.hostInfo ?: HostInfo()
        )

        // The title text is read after the scheme is opened and before the params are built, so
        // the event records what the title showed.
        val text = activity.mInsuranceTitleText.text.toString()
        try {
            val jsonObject = CashierUtils.buildCommonParams(
                (RenlatixContext.hostInfo ?: HostInfo()).merchantId,
                (RenlatixContext.hostInfo ?: HostInfo()).appId
            )
            jsonObject.put("needidentify", GaltaNorInsuranceConstants.needIdentify)
            jsonObject.put("haspass", GaltaNorInsuranceConstants.hasPass)
            jsonObject.put("show_onestep", 0)
            jsonObject.put("source", "wallet_bcard_manage")
            jsonObject.put("insurance_title", text)
            jsonObject.put("page_name", "wallet_bcard_manager_all_page")

            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_insurance_title_click", jsonObject)
        } catch (e: Exception) {

        }
    }
}
