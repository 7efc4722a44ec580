/*
 * Reacts to the retain dialog's buttons during one-step payment. Cancel, keep and retain first
 * remove the navigator's mask fragment when a stack exists, then act on the view model. Every
 * handler records the pop event with a code: "0" for cancel, "1" for keep, an empty code when
 * shown, and "2" for retain. The retain path reads the counter data's password check way to choose
 * between notifying a step on the owner and resizing the fingerprint view model.
 */
package app.cardsign

import app.verify.flow.VerifyManager
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import keepdialog.NoOpActionListener
import org.json.JSONObject
import java.util.Objects

internal class BioVerifyCallback(private val owner: OneStepPayViewModel) : NoOpActionListener() {
    override fun onCancel(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        if (null != owner.navigator && null != owner.navigator.stack) {
            owner.navigator.stack.removeMaskFragment()
        }
        if (null != owner.callback) {
            val provider = (owner.callback as VerifyManager.OneStepPayListener)
                .verifyManager.oneStepProvider
            if (null != provider) {
                // only the provider's type is checked here
                provider as CJPayVerifyProvider.OneStepPayCallback
            }
        }
        OneStepPayViewModel.trackKeepPopEvent(this.owner, "0")
    }

    override fun onKeep(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        if (null != owner.navigator && null != owner.navigator.stack) {
            owner.navigator.stack.removeMaskFragment()
        }
        // The flag is set before startPayRequest runs, so the request already sees old dialog
        // mode.
        owner.isOldDialogMode = true
        owner.startPayRequest()
        OneStepPayViewModel.trackKeepPopEvent(this.owner, "1")
    }

    override fun onShown(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        // Reports the retain event with the dialog type before tracking the pop with an empty
        // code.
        owner.reportRetainEvent(type)
        OneStepPayViewModel.trackKeepPopEvent(this.owner, "")
    }

    override fun onRetain(type: Int, keepDialogParams: JSONObject) {
        if (null != owner.navigator && null != owner.navigator.stack) {
            owner.navigator.stack.removeMaskFragment()
        }
        // checkWay stays null if config, extra provider, counter data or retain info is missing,
        // which sends control to the default step at the end.
        val config = owner.navigator.host.config
        var checkWay: String? = null
        if (config != null) {
            val extraProvider = config.extraProvider
            if (extraProvider != null) {
                val data = (extraProvider as CJPayVerifyProvider.CounterDataProvider).counterData
                if (null != data) {
                    checkWay =
                        data.retain_info?.choice_pwd_check_way
                }
            }
        }

        if (null != checkWay) {
            // "0" notifies a step by the same rule as the default; "1" resizes the fingerprint
            // view model instead; any other value falls through to the default path.
            when (checkWay) {
                "0" -> {
                    Objects.requireNonNull(owner.navigator.host.config.extraProvider)
                    // Step 1 in plain-pay or new-dialog mode, step 2 otherwise.
                    if (owner.isPlainPayMode() || owner.isNewDialogMode()) {
                        owner.notifyStep(1)
                    } else {
                        owner.notifyStep(2)
                    }
                    OneStepPayViewModel.trackKeepPopEvent(this.owner, "2")
                    return
                }

                "1" -> {
                    if (null != owner.navigator) {
                        val viewModel = owner.navigator.findFingerprintViewModel()
                        if (null != viewModel) {
                            // Passes 2 for each of the first three arguments and the owner's retry
                            // flag as the fourth.
                            viewModel.onHeightChanged(2, 2, 2, owner.isRetry)
                        }
                    }
                    OneStepPayViewModel.trackKeepPopEvent(this.owner, "2")
                    return
                }
            }
        }

        // Default when no check way matched; for example, a null retain_info in plain-pay mode
        // notifies step 1.
        if (owner.isPlainPayMode() || owner.isNewDialogMode()) {
            owner.notifyStep(1)
        } else {
            owner.notifyStep(2)
        }
        OneStepPayViewModel.trackKeepPopEvent(this.owner, "2")
    }
}
