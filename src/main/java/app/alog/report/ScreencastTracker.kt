/*
 * Records analytics for one screencast receiving session, tagged with its room id and send type.
 * Each report method sends one EventTracker event. Durations are SystemClock.uptimeMillis
 * differences in milliseconds, measured from when the tracker was built or, for direction
 * guidance, from the previous switch.
 */
package app.alog.report

import android.os.SystemClock
import screencast.report.event.EventTracker

class ScreencastTracker(roomId : String,send_type : String){

    /**
     * Start of the session. Example: built at 2000 and ended at 62000, reportEndReceive sends a
     * duration of 60000.
     */
    private val startTime : Long = SystemClock.uptimeMillis()
    @JvmField val roomId: String = roomId
    @JvmField val sendType: String = send_type
    private var connectTime: Long = SystemClock.uptimeMillis()
    private var popupShowTime: Long = SystemClock.uptimeMillis()
    @JvmField var clickTime :Long = SystemClock.uptimeMillis()
    @JvmField var pauseDuration: Long = 0L
    /** When the picture ratio and the headset sound last changed. */
    @JvmField var ratioChangedAt: Long = SystemClock.uptimeMillis()
    @JvmField var volumeChangedAt: Long = SystemClock.uptimeMillis()
    /**
     * Begins at construction and moves forward after each direction guidance report.
     */
    private var lastSwitchTime: Long = SystemClock.uptimeMillis()

    /**
     * The caller passes the new state, and the earlier state is taken as its opposite. Example:
     * built at 1000 and turned on at 6000, it reports off to on with 5000; turned off at 9000, it
     * reports 3000.
     */
    fun reportDirectionGuidanceSwitch(isTurningOn: Boolean) {
        EventTracker.trackEvent(
            "direction_guidance_switch",
            mapOf(
                "status_before" to if (isTurningOn) "off" else "on",
                "status_after" to if (isTurningOn) "on" else "off",
                "status_before_duration" to SystemClock.uptimeMillis() - lastSwitchTime,
                "room_id" to roomId,
                "send_type" to sendType
            )
        )
        // Reset only after the event is sent, so the next report measures the time spent in the
        // state just entered.
        lastSwitchTime = SystemClock.uptimeMillis()
    }

    fun reportExitPopupClick(isPassiveExit :Boolean, buttonType :String){
        EventTracker.trackEvent(
            "click_exit_screencast_popup",
            mapOf(
                "room_id" to roomId,
                "send_type" to sendType,
                "button_type" to buttonType,
                "exit_type" to if(isPassiveExit) "passive" else "active"
            )
        )
    }

    fun reportEndReceive(endBy : String, endType : String, abnormalReason : String){
        EventTracker.trackEvent(
            "end_receive_screen",
            mapOf(
                "room_id" to roomId,
                "send_type" to sendType,
                "end_by" to endBy,
                "end_type" to endType,
                "abnormal_type" to abnormalReason,
                "duration" to (SystemClock.uptimeMillis()-startTime)
            )
        )
    }
    fun reportShowExitPopup(isPassiveExit: Boolean){
        EventTracker.trackEvent(
            "show_exit_screencast_popup",
            mapOf(
                "room_id" to roomId,
                "send_type" to sendType,
                "exit_type" to if(isPassiveExit) "passive" else "active"
            )
        )
    }

}
