/*
 * Supplies the retain dialog's settings for one-step payment by passing the message, retain info
 * and coupon settings up to KeepDialogConfig, and by answering the retain type and theme from the
 * owner view model's navigator config and tips state.
 */
package app.cardsign

import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.quasavex.assistantphone.R
import keepdialog.ActionListener
import keepdialog.KeepDialogConfig
import cashdesk.sdk.model.RetainInfo
class BioDialogParams(
    private val owner: OneStepPayViewModel,
    keepMessage: String,
    retainInfo: RetainInfo,
    couponEnabled: Boolean,
    couponAvailable: Boolean,
    couponClickListener: ActionListener,
) : KeepDialogConfig(
    keepMessage,
    retainInfo,
    couponEnabled,
    couponAvailable,
    couponClickListener,
) {
    override fun getRetainType(): Int {
            val config = owner.navigator.host.config
            if (config != null) {
                val extraProvider = config.extraProvider
                if (extraProvider != null) {
                    val counterData =
                        (extraProvider as CJPayVerifyProvider.CounterDataProvider).counterData
                    if (counterData != null && counterData.retain_info != null) {
                        // Yields 2 for new-style retain info and 1 otherwise; the -1 below is
                        // returned when config, extra provider, counter data or retain info is
                        // missing.
                        return if (counterData.retain_info.isNewStyle) 2 else 1
                    }
                }
            }
            return -1
        }

    override fun getThemeResId(): Int {
            // The theme with a dim layer is chosen when the owner has a tips checkbox or its tips
            // are empty.
            return if (owner.hasTipsCheckbox() || owner.isTipsEmpty) {
                R.style.CJ_Pay_Dialog_With_Layer
            } else {
                R.style.CJ_Pay_Dialog_Without_Layer
            }
        }
}
