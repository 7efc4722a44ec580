/*
 * Starts the face-liveness flow through GaltaNorCallBackCenter with mode "0", the ticket and a
 * certificate app id. The result is routed to a SybeRoResultCallback wrapped in
 * SybeRoCallbackDelegate.
 */
package app.face.agreement

import android.app.Activity
import app.face.bean.FaceTicketResponse
import app.tracking.GaltaNorCallBackCenter
import java.lang.ref.WeakReference

class WebSybeRoTicketHandler : TicketHandler {
    override fun handleTicket(activity: Activity?, ticketResponse: FaceTicketResponse) {
        val callback =
            SybeRoResultCallback(WeakReference<Activity>(activity), ticketResponse.scene, ticketResponse.ticket)
        // A non-empty face_scene takes precedence over scene for the SDK, while the callback still
        // receives scene.
        GaltaNorCallBackCenter.getInstance().startSybeRo(activity, hashMapOf(
            Pair("scene", if(ticketResponse.face_scene.isNotEmpty()) ticketResponse.face_scene else ticketResponse.scene), Pair("mode", "0"),
            Pair("ticket", ticketResponse.ticket),
            Pair("cert_app_id", "YOUR_CERT_APP_ID")
        ), SybeRoCallbackDelegate(callback))
    }
}
