/*
 * When the face-check ticket arrives, hides the fragment's progress dialog and tags the face-check
 * service's log params with an enter_from value.
 */
package app.password.fingerprint

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorOpenFingerprintFragment

class FaceCheckDialogCallback(
    val fromPassword: Boolean,
    val fragment: GaltaNorOpenFingerprintFragment
) : ICJPayFaceCheckCallback {

    override fun onGetTicket() {
        fragment.setProgressDialog(false)

        // A missing service counts as not signed, and the setLogParams call below is then skipped
        // as well.
        val isFaceSigned = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFaceCheckService::class.java)
            ?.getIsSigned() == true

        // Signed status wins over fromPassword. Signed gives "1" even on the password path,
        // password entry gives "2", and anything else gives "0".
        val enterFrom = when {
            isFaceSigned -> "1"
            fromPassword -> "2"
            else -> "0"
        }

        GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFaceCheckService::class.java)
            ?.setLogParams(hashMapOf(Pair("enter_from", enterFrom)))
    }
}
