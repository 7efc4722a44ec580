/*
 * Link span for one agreement group in the guide text: on a debounced click it opens that group's
 * protocols through the agreement service, then tells the guide holder's listener.
 */
package app.pay.nopwd.onestep

import android.text.SpannableStringBuilder
import android.view.View
import app.cashier.style.ThemedLinkSpan
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import app.util.CJPayViewUtils
import app.cashier.model.AgreementCheckInfo

class AgreementClickSpan(
    private val agreementGroup: String,
    private val guideHolder: NoPwdGuideViewHolder,
    builder: SpannableStringBuilder,
    private val protocolInfo: AgreementCheckInfo
) : ThemedLinkSpan() {


    override fun onDebouncedClick(widget: View) {
        val agreementService =
            GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService::class.java)
        // The sheet height is the holder's agreementHeight in dp converted to pixels; if the
        // service lookup returns null nothing opens, yet the listener below is still called.
        agreementService?.startGaltaNorAgreementActivityWithHeight(
            guideHolder.context,
            protocolInfo.getProtocolJsonListByGroup(agreementGroup),
            CJPayViewUtils.dpToPx(guideHolder.agreementHeight.toFloat(), guideHolder.context),
            false,
            false,
            null
        )
        guideHolder.listener?.onAgreementClicked()
    }

}
