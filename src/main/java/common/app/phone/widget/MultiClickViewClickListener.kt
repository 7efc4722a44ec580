package common.app.phone.widget

import android.view.View
import com.quasavex.assistantphone.widget.MultiClickView

/**
 * Counts taps on the view: each tap adds one and hands the count to the view's listener; a pause of
 * [RESET_DELAY_MS] without a tap lets the view's handler (message 100) start the count again.
 */
class MultiClickViewClickListener(private val host: MultiClickView) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.clickCount++
        host.clickHandler.removeMessages(RESET_MESSAGE)
        host.clickHandler.sendEmptyMessageDelayed(RESET_MESSAGE, RESET_DELAY_MS)
        host.listener?.onMultiClick(host.clickCount)
    }

    companion object {
        const val RESET_MESSAGE = 100
        const val RESET_DELAY_MS = 500L
    }
}
