/*
 * Dialog confirm action that logs the user's consent and opens notification settings for the
 * activity it holds through ContextUtils.
 */
package app.check.rx

import androidx.fragment.app.FragmentActivity
import app.media.util.ContextUtils
import com.bytedance.android.standard.tools.logging.Logger

class NotifyConfirmAction(
    private val context: FragmentActivity
) : Function0<Unit> {
    override operator fun invoke() {
        Logger.i("enable notify for push: user confirm.")
        ContextUtils.openNotificationSettings(context)
    }
}
