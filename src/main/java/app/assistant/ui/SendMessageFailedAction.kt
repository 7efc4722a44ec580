/*
 * Result callback for sending a message from the profile screen. It shows the send-failed toast on
 * false and does nothing on true.
 */
package app.assistant.ui

import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.ForumProfileActivity

class SendMessageFailedAction(private val activity: ForumProfileActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            GlobalUIManager.showToast(
                activity.getString(
                    R.string.homepage_send_message_click_failed_toast
                ), activity.baseContext
            )
        }
    }
}
