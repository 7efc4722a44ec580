/*
 * Sends each cast event to one user through the RTC engine as JSON holding a coordinate object and
 * a millisecond timestamp, then logs whether it went out.
 */
package app.rtc.message

import com.bytedance.android.standard.tools.logging.Logger
import com.ss.bytertc.engine.type.MessageConfig
import org.json.JSONObject
import app.rtc.cast.RtcRoomManager

class RtcSender(private val userId: String) : RtcEventSink {

    init {
        Logger.i("RtcSender", "create RtcSender userID $userId")
    }

    override fun dispatch(castRtcEvent: RtcCastEvent) {
        val payload = JSONObject()

        payload.put("coordinate", CoordinateJsonWriter(castRtcEvent).let {
            JSONObject().apply(it)
        })
        payload.put("timestamp", System.currentTimeMillis())
        Logger.i("RtcSender","sendRtcMessageToUser $userId \n$payload")

        // The send counts as a success only if an engine exists and sendUserMessage returns a
        // positive value; a null engine gives false.
        val isSuccess = RtcRoomManager.getInstance().engine?.sendUserMessage(userId, payload.toString(),
            MessageConfig.MessageConfigReliableOrdered)
            ?.let { it > 0 } == true

        Logger.i("RtcSender","sendRtcMessageToUser isSuccess $isSuccess")
    }
}
