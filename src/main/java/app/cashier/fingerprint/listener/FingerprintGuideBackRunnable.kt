/*
 * Runnable that sends a back press to the fragment's activity, doing nothing if the activity is
 * null or already finishing.
 */
package app.cashier.fingerprint.listener

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment

class FingerprintGuideBackRunnable(private val fragment: GaltaNorFingerprintGuideFragment) : Runnable {

    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.activity?.onBackPressed()
        }
    }
}
