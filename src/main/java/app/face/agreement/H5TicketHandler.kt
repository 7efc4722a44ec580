/*
 * Opens a ticket URL in the payment SDK's H5 service for face checking and listens on the EventBus
 * until that flow ends. Construction registers the handler, so each path unregisters it: an absent
 * activity or empty ticket does so at once. A FromEvent with the matching enterFrom tag posts
 * FlagEvent(false, 1) before unregistering, and a FaceCheckEvent unregisters without posting.
 */
package app.face.agreement

import android.app.Activity
import android.text.TextUtils
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.face.bean.FaceTicketResponse
import app.pay.event.FaceCheckEvent
import app.pay.event.FlagEvent
import app.pay.event.FromEvent
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.quasavex.assistantphone.R

class H5TicketHandler : TicketHandler, EventListener2 {
    init {
        EventBus.register(this)
    }

    override fun handleTicket(activity: Activity?, ticketResponse: FaceTicketResponse) {
        // Nothing opens without an activity, so the listener is released before returning.
        if (activity == null) {
            EventBus.unregister(this)
            return
        }
        if (!TextUtils.isEmpty(ticketResponse.ticket)) {
            // The ticket field carries the page URL, and the enterFrom tag set below is the same
            // string that onEvent matches to recognise a return from this page.
            val h5Service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
            (h5Service as ICJPayH5Service).startH5(
                H5ParamBuilder().setUrl(ticketResponse.ticket)
                    .setContext(activity)
                    .setTitle(activity.getString(R.string.cj_pay_face_check))
                    .setDisableH5History(true)
                    .setEnterFrom("face_plus_from_native")
                    .setExtendParams(hashMapOf(
                        Pair("clientSource", FaceAgreementManager.clientSource.toString()),
                        Pair("scene", ticketResponse.scene),
                        Pair("faceScene", ticketResponse.face_scene),
                        Pair("return_url", "https://cjpaysdk/sybero/callback")))
            )
        } else {
            EventBus.unregister(this)
        }
    }

    override fun onEvent(event: Event2) {
        // A matching FromEvent posts the same FlagEvent(false, 1) that ErrorTicketHandler sends.
        if (event is FromEvent && "face_plus_from_native" == event.from) {
            EventBus.post(FlagEvent(false, 1))
            EventBus.unregister(this)
        } else if (event is FaceCheckEvent) {
            EventBus.unregister(this)
        }
    }

    /**
     * Only these two event types reach onEvent, so other traffic never unregisters the handler.
     */
    override fun listEvents(): Array<Class<out Event2>> {
        return arrayOf(FromEvent::class.java, FaceCheckEvent::class.java)
    }
}
