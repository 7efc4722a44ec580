/*
 * When run, calls onBackPressed on the fragment's hosting activity, skipping it when the fragment
 * has no activity or the activity is already finishing.
 */
package app.cashier.fingerprint.listener

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorPasswordRelatedGuideFragment

class DefaultPayGuideBackRunnable(private val fragment: GaltaNorPasswordRelatedGuideFragment) : Runnable {
    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.activity?.onBackPressed()
        }
    }
}
