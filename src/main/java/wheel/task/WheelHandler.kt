/*
 * Runs wheel work on the main looper by message code: 1000 redraws, 2000 calls h(2), and 3000
 * posts GenderWheelTask after 200 ms, only when f is non-null.
 */
package wheel.task

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.picker.GenderWheelTask
import com.contrarywind.view.WheelView

class WheelHandler(private val wheelView: WheelView) : Handler(Looper.getMainLooper()) {

	override fun handleMessage(msg: Message) {
		when (msg.what) {
			1000 -> {
				// 滚轮刷新UI
				wheelView.invalidate()
			}
			2000 -> {
				// 平滑滚动到对齐位置
				wheelView.h(2)
			}
			3000 -> {
				// Item选中的回调函数
				if (wheelView.f != null) {
					wheelView.postDelayed(GenderWheelTask(wheelView), 200L)
				}
			}
		}
	}
}
