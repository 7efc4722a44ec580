/*
 * Handles a failed ticket response by showing the server-error toast and posting FlagEvent(false,
 * 1); the response itself is not read.
 */
package app.face.agreement

import android.app.Activity
import app.anim.ToastUtils2
import app.eventbus.EventBus
import app.face.bean.FaceTicketResponse
import app.pay.event.FlagEvent
import com.quasavex.assistantphone.R

class ErrorTicketHandler : TicketHandler {
    override fun handleTicket(activity: Activity?, ticketResponse: FaceTicketResponse) {
        // With a null activity no string can be resolved, so the toast is given null text.
        ToastUtils2.showToast(activity,
            if (activity != null) activity.getString(R.string.cj_pay_server_error_toast) else null)
        EventBus.post(FlagEvent(false, 1))
    }
}
