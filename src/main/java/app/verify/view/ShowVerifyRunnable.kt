/*
 * Deferred task that shows an error message on the password fragment with the stored values. It is
 * skipped when the fragment has no activity or its activity is finishing.
 */
package app.verify.view

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class ShowVerifyRunnable(
    private val fragment: VerifyPasswordFragment,
    private val hasRight: Boolean,
    private val tips: String,
    private val shouldUpdateBtn: Boolean
) : Runnable {
    override fun run() {
        if (fragment.activity != null) {
            val activity = fragment.activity
            if (activity == null || !activity.isFinishing) {
                fragment.showErrorMessage(hasRight, tips, shouldUpdateBtn)
            }
        }
    }
}
