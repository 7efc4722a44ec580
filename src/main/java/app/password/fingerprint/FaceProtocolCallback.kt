/*
 * Reacts to the face protocol result for the open-fingerprint fragment. A result of "1" continues
 * opening with the listener activity's stored params. Any other value, null included, clears the
 * loading state.
 */
package app.password.fingerprint

import app.fingerprint.OpenFingerprintFragmentListener
import app.cashier.model.FaceCheckParam
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorOpenFingerprintFragment

class FaceProtocolCallback(
    val fragment: GaltaNorOpenFingerprintFragment,
    faceParams: FaceCheckParam?
) : ICJPayServiceCallBack {

    override fun onResult(result: String?) {
        if ("1" == result) {
            // With no fragment callback nothing happens. A callback that is not an
            // OpenFingerprintFragmentListener makes the cast throw.
            val callback = fragment.callback ?: return
            val listener = callback as OpenFingerprintFragmentListener
            listener.activity.continueOpen(listener.activity.openParams)
        } else {
            fragment.contentHelper?.setLoading(false)
        }
    }
}
