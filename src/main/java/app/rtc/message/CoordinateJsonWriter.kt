/*
 * Puts a ShowPoint's x and y into the given JSON object, serving as RtcSender's apply block.
 */
package app.rtc.message

import org.json.JSONObject

class CoordinateJsonWriter(val castRtcEvent: RtcCastEvent) : Function1<JSONObject, Unit>{
    override fun invoke(coordinateJson: JSONObject) {
        coordinateJson.put("x", (castRtcEvent as RtcCastEvent.ShowPoint).x)
        coordinateJson.put("y", castRtcEvent.y)
    }
}
