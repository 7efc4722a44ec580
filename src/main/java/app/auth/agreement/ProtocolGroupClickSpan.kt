/*
 * Link span for one protocol group in the sheet text. On tap it fetches the agreement service and
 * opens its agreement activity with the protocol JSON list for the group key. It sizes the
 * activity with the view's contentHeight and passes false and null as the last arguments.
 * Afterwards it hands the group's display text, not the key, to the callback.
 */
package app.auth.agreement

import android.text.SpannableStringBuilder
import android.view.View
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import app.auth.model.ProtocolGroupContents

internal class ProtocolGroupClickSpan(
    private val protocolGroupName: String,
    private val groupName: String,
    private val authView: AuthAgreementView,
    builder: SpannableStringBuilder,
    private val protocolGroupContents: ProtocolGroupContents,
    private val callback: ((String) -> Unit)?
) : AuthAgreementView.ThemedLinkSpan() {

    override fun onDebouncedClick(widget: View) {
        val agreementService = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayAgreementService::class.java)
        agreementService.startGaltaNorAgreementActivityWithHeight(
            authView.context,
            protocolGroupContents.getProtocolJsonListByGroup(protocolGroupName), authView.contentHeight, false, null
        )
        callback?.invoke(groupName)
    }
}
