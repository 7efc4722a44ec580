/*
 * Reacts to a notifications-enabled flag from an Rx stream. When notifications are off, it offers
 * a confirm dialog at most once per CURRENT_VERSION_CODE, and it records that code in the sp_cache
 * preferences. An error or completion only disposes the observer.
 */
package app.check.rx

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R
import com.blankj.utilcode.util.SPUtils
import io.reactivex.observers.DisposableObserver

class PushPermissionObserver(
    val activity: FragmentActivity
) : DisposableObserver<Boolean>() {

    override fun onNext(areEnabled: Boolean) {
        Logger.d("enable notify for push: $areEnabled")
        if (!areEnabled) {
            // A stored code equal to the current one means the dialog was already shown for it.
            // The default of 0 never matches, so the first check shows the dialog.
            if (CURRENT_VERSION_CODE == SPUtils.getInstance("sp_cache").getInt("check_notification_version_code", 0)) {
                Logger.d("enable notify for push: false, not show dialog.")
            } else {
                Logger.d("enable notify for push: false, show dialog.")
                DialogHelper.showSimpleConfirmDialog(
                    activity,
                    title = activity.getString(R.string.no_notification_permission),
                    negativeBtnText = activity.getString(R.string.dialog_ignore),
                    positiveBtnText = activity.getString(R.string.dialog_open_notification),
                    onCancel = NotifyCancelAction, onConfirm = NotifyConfirmAction(activity)
                )
                // The code is saved right after the dialog call, so the dialog comes back only
                // when CURRENT_VERSION_CODE changes, whatever the user chose.
                SPUtils.getInstance("sp_cache")
                    .put("check_notification_version_code", CURRENT_VERSION_CODE)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }

    companion object {
        private const val CURRENT_VERSION_CODE = 100901
    }
}
