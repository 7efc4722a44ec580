/*
 * Turns single taps on the cast room view into either a pointer event or a control panel toggle.
 * While the time text is selected, the tap becomes a point relative to the content container's
 * center, scaled by the activity's aspect ratio mode, and is dispatched to the pointer controller
 * with a tracking event. Otherwise the tap shows or hides the controls.
 */
package app.connect

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import com.bytedance.android.standard.tools.logging.Logger
import app.rtc.message.RtcCastEvent
import screencast.report.event.EventTracker
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding
import kotlin.math.abs

/**
 * 画面点击事件
 */
class RoomTapListener(
    private val binding: ConnectActivityRoomBinding,
    private val activity: RTCRoomActivity
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (binding.timeText.isSelected) {
            // Without a pointer controller the tap is still consumed, but nothing is sent.
            val controller = activity.pointerController ?: return true
            // 获取触屏点对应的模拟屏幕上的点
            val x = e.x
            val y = e.y
            val centerX = binding.contentContainer.width / 2
            val centerY = binding.contentContainer.height / 2
            val ratio = activity.aspectRatioMode
            var transformedPoint: PointF? = null
            // A container under 2 px wide or high gives a zero center through integer division, so
            // the point stays null and nothing is dispatched.
            if (centerX > 0 && centerY > 0) {
                Logger.d("DirectionGuideTransformer", "touch ($x,$y) | center ($centerX, $centerY)")
                val offsetX = x - centerX
                // Y is flipped so that taps above the center come out positive.
                val offsetY = centerY - y
                // 按画面比例模式换算为相对中心的坐标，超出 [-1, 1] 视为无效
                val pointX: Float? = when (ratio.ordinal) {
                    // Both axes share one divisor: half the width in mode 0, half the height in
                    // mode 1. Any other mode gives null.
                    0 -> offsetX / centerX
                    1 -> offsetX / centerY
                    else -> null
                }
                val pointY: Float? = when (ratio.ordinal) {
                    0 -> offsetY / centerX
                    1 -> offsetY / centerY
                    else -> null
                }
                Logger.d("DirectionGuideTransformer", "transformed point ($pointX, $pointY)")
                // On a 1080x1920 container, a tap at (810, 480) in mode 0 gives (0.5, 0.889) and
                // is kept. A tap at (540, 100) gives 860/540 ≈ 1.59 and is dropped.
                if (pointX != null && pointY != null && abs(pointY) <= 1.0f && abs(pointX) <= 1.0f) {
                    transformedPoint = PointF(pointX, pointY)
                }
            }
            if (transformedPoint != null) {
                controller.dispatch(RtcCastEvent.ShowPoint(transformedPoint.x, transformedPoint.y))
                activity.screencastSession?.let { session ->
                    EventTracker.trackEvent(
                        "direction_guide_action",
                        mapOf(
                            "room_id" to session.roomId,
                            "send_type" to session.sendType
                        )
                    )
                }
            }
        } else {
            // Tracks the change about to happen, then asks the activity for the opposite of the
            // current visibility.
            if (activity.controlsVisible) {
                activity.trackControlPanelHidden("manual")
            } else {
                activity.trackControlPanelShown("manual")
            }
            activity.scheduleControlsHide(!activity.controlsVisible)
        }
        return true
    }

}
