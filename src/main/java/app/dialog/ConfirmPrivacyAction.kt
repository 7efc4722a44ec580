/*
 * Runs when the user accepts the privacy dialog, and branches on whether consent was already
 * stored. A first agreement starts the network client, stores consent and opens SplashActivity.
 * Agreeing again to a changed policy stores that policy's timestamp and then offers the common
 * notice dialog.
 */
package app.dialog

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.ttnet.TTNetInitializer
import com.quasavex.assistantphone.ui.SplashActivity

class ConfirmPrivacyAction(
    private val privacyChangedInSettingsTime: Long, private val activity: FragmentActivity
) :
    () -> Unit {
    override fun invoke() {
        Logger.i("enable privacy: user confirm.")
        PrivacyPolicyManager.trackInteraction(true)
        if (!PrivacyPolicyManager.agreed) {
            //启动TTNet
            TTNetInitializer.init()

            PrivacyPolicyManager.setAgree(true,
                if (!PrivacyPolicyManager.agreed) System.currentTimeMillis() else privacyChangedInSettingsTime
            )
            val intent = Intent(activity, SplashActivity::class.java)
            activity.startActivity(intent)
        } else {
            // With the changed policy's timestamp stored as agreeTimestamp, showPrivacyDialog no
            // longer finds a newer version and will not show this one again.
            PrivacyPolicyManager.setAgree(true, privacyChangedInSettingsTime)
            PrivacyPolicyManager.showCommonDialog(activity)
        }
    }
}
