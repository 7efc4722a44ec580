/*
 * On a fling, calls the wheel's a(), then schedules a SmoothScrollTask on i. It starts immediately
 * and repeats with a 5 ms delay, and the returned future is kept in j. Returning true consumes the
 * fling.
 */
package wheel.listener

import android.view.GestureDetector
import android.view.MotionEvent
import com.contrarywind.view.WheelView
import java.util.concurrent.TimeUnit
import wheel.task.SmoothScrollTask

/**
 * DESC：滑动手势监听，抛动时启动惯性滚动任务
 */
class WheelGestureListener(private val wheelView: WheelView) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean {
        wheelView.a()
        // Only velocityY reaches the task, so horizontal fling speed has no effect.
        wheelView.j =
            wheelView.i.scheduleWithFixedDelay(
                SmoothScrollTask(wheelView, velocityY), 0,
                5, TimeUnit.MILLISECONDS
            )
        return true
    }
}
