/*
 * Handles taps on the fingerprint guide. Each button or text tap reports the click with the button
 * text and picture URL; when the holder has no fragmentListener, it falls back to a fixed default
 * label and an empty URL. The button then opens fingerprint, the text dismisses the guide by
 * pressing back, and image taps are ignored.
 */
package app.cashier.fingerprint.listener

import app.cashier.callback.view.FingerprintGuideViewHolder
import app.cashier.callback.view.GuideActions
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment

class FingerprintGuideListener
constructor(private val callback: FingerprintGuideViewHolder, private val fragment: GaltaNorFingerprintGuideFragment) : GuideActions {

    override fun onButtonClick() {
        GaltaNorFingerprintGuideFragment.reportGuideClick(
            fragment,
            callback.fragmentListener?.getConfirmBtnDesc() ?: "一键升级",
            callback.fragmentListener?.getPicUrl() ?: ""
        )
        // Fingerprint is opened only when checkout data exists and the activity is present and not
        // finishing; otherwise the tap is just reported.
        if (CJPayCheckoutCounterActivity.checkoutData != null && fragment.activity != null && fragment.activity?.isFinishing != true) {
            GaltaNorFingerprintGuideFragment.openFingerprint(fragment)
        }
    }

    override fun onTextClick() {
        // Back is pressed before the click is reported, and the report still uses the same
        // fragment reference.
        fragment.activity?.onBackPressed()
        GaltaNorFingerprintGuideFragment.reportGuideClick(
            fragment,
            callback.fragmentListener?.getCancelBtnDesc() ?: "放弃升级",
            callback.fragmentListener?.getPicUrl() ?: ""
        )
    }

    override fun onImageClick() {
        // do nothing
    }
}
