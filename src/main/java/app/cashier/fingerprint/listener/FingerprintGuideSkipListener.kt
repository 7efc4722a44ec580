/*
 * Reacts to taps on the fingerprint opening guide. The button reports a fixed label, then opens
 * fingerprint when checkout data exists and the activity is alive. The text presses back and then
 * reports a fixed skip label, while image taps do nothing. The picture URL in each report comes
 * from listener3, or is an empty string when that is null.
 */
package app.cashier.fingerprint.listener

import app.cashier.callback.view.FingerprintOpenGuideViewHolder
import app.cashier.callback.view.GuideActions
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment

class FingerprintGuideSkipListener
constructor(private val callback: FingerprintOpenGuideViewHolder, private val fragment: GaltaNorFingerprintGuideFragment) : GuideActions {

    override fun onButtonClick() {
        GaltaNorFingerprintGuideFragment.reportGuideClick(
            fragment,
            "开启指纹验证",
            callback.listener3?.getPicUrl() ?: ""
        )
        if (CJPayCheckoutCounterActivity.checkoutData != null && fragment.activity != null && fragment.activity?.isFinishing != true) {
            GaltaNorFingerprintGuideFragment.openFingerprint(fragment)
        }
    }

    override fun onTextClick() {
        fragment.activity?.onBackPressed()
        GaltaNorFingerprintGuideFragment.reportGuideClick(
            fragment,
            "跳过",
            callback.listener3?.getPicUrl() ?: ""
        )
    }

    override fun onImageClick() {
        // do nothing
    }
}
