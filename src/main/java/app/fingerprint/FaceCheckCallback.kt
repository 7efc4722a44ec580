/*
 * Passes each face-check ticket callback on to an optional delegate, if one is set.
 */
package app.fingerprint

import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback

class FaceCheckCallback(
    val delegate: ICJPayFaceCheckCallback?
) : ICJPayFaceCheckCallback {

    override fun onGetTicket() {
        delegate?.onGetTicket()
    }
}
