/*
 * Moves the wheel toward itemOffsetY over repeated runs, each covering a tenth of what remains and
 * sending 1000 so WheelHandler redraws. Message 3000 ends it when at most one unit remains or a
 * bound is hit.
 */
package wheel.task

import com.contrarywind.view.WheelView
import java.util.TimerTask

class ItemScrollTask(
		private val wheelView: WheelView,
		private val itemOffsetY: Int
) : TimerTask() {
	/**
	 * Int.MAX_VALUE marks the first run, which replaces it with itemOffsetY.
	 */
	private var realTotalOffset: Int = Int.MAX_VALUE
	private var offset: Int = 0

	override fun run() {
		if (realTotalOffset == Int.MAX_VALUE) {
			realTotalOffset = this.itemOffsetY
		}
		// 每次滚动剩余距离的十分之一
		offset = (realTotalOffset * 0.1f).toInt()
		// For example 25 remaining gives a step of 2, while 7 remaining truncates to 0 and is
		// raised to 1 in the same direction.
		if (offset == 0) {
			// 至少移动1个单位
			offset = if (realTotalOffset < 0) -1 else 1
		}
		if (Math.abs(realTotalOffset) <= 1) {
			wheelView.a()
			wheelView.handler.sendEmptyMessage(3000)
		} else {
			wheelView.totalScrollY = wheelView.totalScrollY + offset

			// 非循环模式下限制滚动范围，越界则回退本次滚动并结束
			if (!wheelView.A) {
				val itemHeight = wheelView.itemHeight
				val top = (-wheelView.initPosition * itemHeight).toDouble()
				val bottom = ((wheelView.getItemsCount() - 1 - wheelView.initPosition)
						* itemHeight).toDouble()
				if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
					wheelView.totalScrollY = wheelView.totalScrollY - offset
					wheelView.a()
					wheelView.handler.sendEmptyMessage(3000)
					return
				}
			}
			wheelView.handler.sendEmptyMessage(1000)
			// 剩余距离减去本次滚动的距离
			realTotalOffset = realTotalOffset - offset
		}
	}
}
