/*
 * A clickable themed text span for one agreement group: a debounced click reports groupName to the
 * owning holder's listener, then asks the agreement service to open its agreement screen with the
 * protocol list for protocolGroupName.
 */
package galtanor.outer.authorize.ui

import android.text.SpannableStringBuilder
import android.view.View
import app.auth.model.ProtocolGroupContents
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import kotlin.jvm.internal.Ref
import pay.theme.ThemeTextSpan

class AgreementSpan(
    val groupName: String,
    val protocolGroupName: String,
    val protocolGroupContents: ProtocolGroupContents,
    val owner: OuterAuthorizeHolder,
    builder: SpannableStringBuilder,
    position: Ref.IntRef
) : ThemeTextSpan() {
    override fun onDebouncedClick(widget: View) {
        // The listener is told first, and then the screen is launched from the holder's context.
        owner.listener.onProtocolGroupClick(groupName)
        (GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService::class.java) as ICJPayAgreementService).apply {
            startGaltaNorAgreementActivity(
                owner.context,
                protocolGroupContents.getProtocolJsonListByGroup(protocolGroupName),
                true,
                null)
        }
    }
}
