/*
 * Runs fling deceleration. The first run clamps the velocity to ±2000, and each run subtracts a
 * hundredth of it from totalScrollY and cuts its size by 20. Once the size is 20 or less, the run
 * calls a() and sends 2000 so WheelHandler calls h(2).
 */
package wheel.task

import com.contrarywind.view.WheelView
import java.util.TimerTask

class SmoothScrollTask(private val mWheelView: WheelView, private val velocity: Float) :
	TimerTask() {
	private var pendingVelocity = Int.MAX_VALUE.toFloat()

	override fun run() {
		// 如果没有赋初始值的话则赋初始值为速度
		if (pendingVelocity == Int.MAX_VALUE.toFloat()) {
			if (Math.abs(velocity) > 2000f) {
				pendingVelocity = if (velocity > 0f) {
					2000f
				} else {
					-2000f
				}
			} else {
				pendingVelocity = velocity
			}
		}
		when {
			Math.abs(pendingVelocity) in 0f..20f -> {
				// 滚动完成
				mWheelView.a()
				mWheelView.handler.sendEmptyMessage(2000)
				return // Finishes method execution
			}
		}

		// Example: 2000 moves 20 units, but toInt truncates, so any speed below 100 moves 0 while
		// decay continues.
		val offset = (pendingVelocity / 100f).toInt()
		// 本次移动的偏移量
		mWheelView.totalScrollY = mWheelView.totalScrollY - offset
		if (!mWheelView.A) {
			val itemHeight = mWheelView.itemHeight
			var top = (-mWheelView.initPosition * itemHeight).toDouble()
			var bottom = ((mWheelView.getItemsCount() - 1 - mWheelView.initPosition)
					* itemHeight).toDouble()

			// 解决上下越界时回滚的问题
			if (mWheelView.totalScrollY - itemHeight * 0.25 < top) {
				top = (mWheelView.totalScrollY + offset).toDouble()
			} else if (mWheelView.totalScrollY + itemHeight * 0.25 > bottom) {
				bottom = (mWheelView.totalScrollY + offset).toDouble()
			}
			// Snapping sets the speed to ±40, which this run's decay reduces to ±20, so the next
			// run ends the fling.
			if (mWheelView.totalScrollY <= top) {
				pendingVelocity = 40f
				mWheelView.totalScrollY = top.toInt().toFloat()
			} else if (mWheelView.totalScrollY >= bottom) {
				mWheelView.totalScrollY = bottom.toInt().toFloat()
				pendingVelocity = -40f
			}
		}
		// 逐步减小速度
		if (pendingVelocity < 0f) {
			pendingVelocity += 20f
		} else {
			pendingVelocity -= 20f
		}
		// 刷新UI
		mWheelView.handler.sendEmptyMessage(1000)
	}

}
