/*
 * Callable action that reports a click on the direction guidance prompt with the session's room id
 * and send type; nothing is reported when the activity has no screencast session.
 */
package app.connect

import screencast.report.event.EventTracker
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity

class GuideReportAction(private val activity: RTCRoomActivity): () -> Unit {
    override fun invoke() {
        activity.screencastSession?.let { session ->
            EventTracker.trackEvent(
                "click_direction_guidance_prompt",
                mapOf(
                    "room_id" to session.roomId,
                    "send_type" to session.sendType
                )
            )
        }
    }
}
