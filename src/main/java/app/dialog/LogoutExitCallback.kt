/*
 * Exits the app once logout reports back, whether or not it succeeded; exitApp also clears stored
 * consent first.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import com.bytedance.quasavex.apilayer.login.LogoutCallback

class LogoutExitCallback(private val activity: FragmentActivity) : LogoutCallback {
    override fun onCallback(isSuccess: Boolean, message: String) {
        PrivacyPolicyManager.exitApp(activity)
    }
}
