/*
 * Events sent over RTC; ShowPoint carries one x, y coordinate pair.
 */
package app.rtc.message

sealed class RtcCastEvent {
    data class ShowPoint(
        val x: Float,
        val y: Float
    ) : RtcCastEvent()
}
