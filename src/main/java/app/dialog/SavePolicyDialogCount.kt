/*
 * Runs as the privacy dialog's onDismiss handler. For a user who has already agreed, it adds one
 * to show_cnt on each dismissal and reports the new count; any exception is only logged.
 */
package app.dialog

import app.bridge.tracking.EventReporter
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.base.MyApplication

object SavePolicyDialogCount : () -> Unit {
    override fun invoke() {
        try {
            if (PrivacyPolicyManager.agreed) {
                val key = "show_cnt"
                var shownCount: Int = MyApplication.a(key, 0) as Int
                ++shownCount
                MyApplication.d(key, shownCount)

                EventReporter.report("show_privacy_popup", mapOf(key to shownCount))
            }
        } catch (e: Exception) {
            Logger.e("PolicyManager", "savePolicyDialogCount error:$e")
        }
    }
}
