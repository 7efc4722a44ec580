/*
 * Bridges the face check callback to a face-verify interceptor: getting a ticket calls
 * onIntercepted, and only the interceptor is kept.
 */
package app.cardsign

import cashdesk.sdk.model.FaceVerifyInfo
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback

internal class FaceCheckCallback(
    verifyVM: FaceVerifyVM,
    source: String,
    type: Int,
    info: FaceVerifyInfo,
    extra: String,
    private val callback: FaceVerifyVM.EventInterceptor,
) : ICJPayFaceCheckCallback {

    override fun onGetTicket() {
        callback.onIntercepted()
    }
}
