/*
 * Dialog cancel action that only logs that the user declined notifications.
 */
package app.check.rx

import com.bytedance.android.standard.tools.logging.Logger

object NotifyCancelAction : Function0<Unit> {
    override operator fun invoke() {
        Logger.i("enable notify for push: user cancel.")
    }
}
