package app.ui.toast

import app.bridge.callback.Notifier
import com.bytedance.quasavex.design.GlobalUIManager

/**
 * The app's toaster: shows the message as the design library's toast over the top activity.
 */
class ToastDelegate : Notifier {
    override fun toast(message: String) {
        GlobalUIManager.showToast(message)
    }
}
