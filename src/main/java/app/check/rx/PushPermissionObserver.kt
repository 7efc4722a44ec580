package app.check.rx

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R
import d.h.a.b.l_2
import u.a.d0.c

class PushPermissionObserver(
    val activity: FragmentActivity
) : c<Boolean>() {

    /**
     * The dialog is shown at most once per CURRENT_VERSION_CODE, tracked in the sp_cache store
     * with default 0.
     */
    override fun onNext(areEnabled: Boolean) {
        Logger.d("enable notify for push: $areEnabled")
        if (!areEnabled) {
            if (CURRENT_VERSION_CODE == l_2.b("sp_cache").d("check_notification_version_code", 0)) {
                Logger.d("enable notify for push: false, not show dialog.")
            } else {
                Logger.d("enable notify for push: false, show dialog.")
                DialogHelper.showSimpleConfirmDialog(
                    activity,
                    activity.getString(R.string.no_notification_permission),
                    null,
                    activity.getString(R.string.dialog_ignore),
                    null,
                    activity.getString(R.string.dialog_open_notification),
                    null, null, NotifyCancelAction, NotifyConfirmAction(activity)
                )
                // The version is stored after showing, so the next disabled result with the same
                // code skips the dialog.
                l_2.b("sp_cache")
                    .h("check_notification_version_code", CURRENT_VERSION_CODE)
            }
        }
    }

    /**
     * The observer disposes itself on error or completion, so it stops receiving further values.
     */
    override fun onError(throwable: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }

    companion object {
        /**
         * Changing this value makes the dialog appear again once for users with notifications off.
         */
        private const val CURRENT_VERSION_CODE = 100901
    }
}
