/*
 * Signs the agreement as the guide's onNextClick action: it asks the activity's ticket requester
 * to sign with the face content and wraps the caller's listener in SignResponseHandler.
 */
package app.sybero.sign

import app.network.JsonResponseListener
import com.android.ttcjpaysdk.facelive.view.GaltaNorSybeRoSignActivity

class SignActivityCallbackHandler(val activity: GaltaNorSybeRoSignActivity) :
    (JsonResponseListener) -> Unit {
    override fun invoke(callback: JsonResponseListener) {
        val ticketRequester = activity.ticketRequester
        val faceVerifyInfo = activity.faceVerifyInfo
        ticketRequester.signAgreement(
            faceVerifyInfo?.face_content,
            SignResponseHandler(this, callback)
        )
    }
}
