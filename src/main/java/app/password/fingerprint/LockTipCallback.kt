/*
 * Routes the password lock tip dialog's buttons for the open-fingerprint fragment to lock-tip
 * actions. Forget-password uses the right button's action and cancel uses the left one's.
 */
package app.password.fingerprint

import app.counter.bean.ButtonInfo
import app.fingerprint.FingerprintSwitchCallback
import app.verify.stats.PasswordTracker
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorOpenFingerprintFragment
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog

class LockTipCallback(
    val fragment: GaltaNorOpenFingerprintFragment,
    val buttonInfo: ButtonInfo
) : GaltaNorPasswordLockTipDialog.TipListener {

    override fun onForgetPwd() {
        PasswordTracker.handleLockTipAction(
            fragment.getActivity(),
            fragment.lockTipDialog,
            buttonInfo.right_button_action
        )
    }

    /**
     * After its action, cancel tells the listener that fingerprint was skipped, presses back on
     * the activity and reports a failed switch.
     */
    override fun onClickCancel() {
        PasswordTracker.handleLockTipAction(
            fragment.getActivity(),
            fragment.lockTipDialog,
            buttonInfo.left_button_action
        )

        // The as? cast yields null for listeners of other types, so they are not told about the
        // skip.
        val switchCallback = (fragment.fragmentListener as? FingerprintSwitchCallback)
        switchCallback?.onSkipFingerprint(true)

        fragment.getActivity()?.onBackPressed()

        PasswordTracker.notifySwitchFailed("")
    }
}
