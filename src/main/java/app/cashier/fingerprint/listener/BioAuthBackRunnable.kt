/*
 * Runs a back press on the given fragment's activity, but only while the fragment is attached and
 * that activity is not finishing.
 */
package app.cashier.fingerprint.listener

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorBioAuthFragment

class BioAuthBackRunnable(private val fragment: GaltaNorBioAuthFragment) : Runnable {
    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.activity?.onBackPressed()
        }
    }
}
