/*
 * Runs when the user declines the privacy dialog: it records the decline, then a signed-in user is
 * logged out and the app exits once logout reports back, while a signed-out user gets
 * ActivityCloseRunnable posted on the main handler after 300 ms.
 */
package app.dialog

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import drawable.painter.mainHandler
import com.bytedance.android.standard.tools.logging.Logger

class CancelPrivacyAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        Logger.i("enable privacy: user cancel.")
        PrivacyPolicyManager.trackInteraction(false)
        if (PrivacyPolicyManager.loginService.isUserLogin) {
            PrivacyPolicyManager.loginService.logout(LogoutExitCallback(activity))
        } else {
            // 延迟退下
            mainHandler.postDelayed(
                ActivityCloseRunnable(activity), 300
            )
        }
    }
}
