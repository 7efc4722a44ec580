/*
 * Forwards onGetTicket to the wrapped callback, doing nothing when that callback is null.
 */
package app.pay.bindcard.ui

import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback

class FaceCheckCallbackWrapper(private val callback: ICJPayFaceCheckCallback?) : ICJPayFaceCheckCallback {
    override fun onGetTicket() {
        callback?.onGetTicket()
    }
}
