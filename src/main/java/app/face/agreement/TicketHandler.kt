/*
 * Common entry point for acting on a face ticket response; the activity may be null.
 */
package app.face.agreement

import android.app.Activity
import app.face.bean.FaceTicketResponse

interface TicketHandler {
    fun handleTicket(activity: Activity?, ticketResponse: FaceTicketResponse)
}
