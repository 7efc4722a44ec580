/*
 * Receives RTC cast events; RtcSender implements it to send them.
 */
package app.rtc.message

interface RtcEventSink {
    fun dispatch(event: RtcCastEvent)
}
