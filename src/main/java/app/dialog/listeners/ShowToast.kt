/*
 * Wraps showing a toast as a no-argument function that can be handed over and run later. Invoking
 * it passes the message to GlobalUIManager with null for both remaining arguments.
 */
package app.dialog.listeners

import android.widget.Toast
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistant.friend.module.RNToastModule

internal class ShowToast(
    private val durationDouble: Double,
    private val module: RNToastModule,
    private val message: String
) : () -> Unit {
    // 使用 GlobalUIManager 显示 toast
    override fun invoke() {
        // The duration arrives as a Double, so LENGTH_LONG (1) is converted before the exact
        // comparison. For example, 1.0 takes this branch.
        if (durationDouble == Toast.LENGTH_LONG.toDouble()) {
            GlobalUIManager.showToast(
                message,
                null,
                null
            )
        } else {
            GlobalUIManager.showToast(
                message,
                null,
                null
            )
        }
    }
}
