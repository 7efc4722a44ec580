/*
 * Settles a React Native promise with the outcome of a record-permission request. Both outcomes
 * send isRequestRecordPermission set to true. On grant the result is a success with data true. On
 * denial the result uses code -2 with data false, and a dialog is also shown. The dialog appears
 * only if the activity is a LifecycleOwner, and it waits until that activity is resumed.
 */
package app.dialog.listeners

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.media.util.PermissionUtils
import app.utils.resolvePromise
import app.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.quasavex.assistantphone.R

class StartRecordPermissionCallback(
    private val promise: Promise,
    private val activity: Activity
) : PermissionUtils.PermissionCallback {
    // 权限被拒绝：弹窗提示开启录音权限，并以错误码 -2 返回
    override fun onDenied() {
        Logger.i("RNFriendModule", "startRecord permission onDenied.")
        (activity as? LifecycleOwner)?.let {
            // launchWhenResumed suspends the block while the activity is not resumed, so the
            // dialog is never built on a paused activity. It is dropped if the lifecycle is
            // destroyed first.
            it.lifecycleScope.launchWhenResumed {
                // Because the dialog is not cancelable, it can only be closed through one of its
                // two buttons.
                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.record_permission_request_title)
                    .setMessage(R.string.record_permission_request_message)
                    .setPositiveButton(R.string.go_enable, ConfirmClickListener.INSTANCE)
                    .setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE)
                    .show()
            }
        }
        // The promise is settled right away. It does not depend on the dialog's buttons or on
        // whether the dialog is ever shown.
        val result = Arguments.createMap().apply {
            putBoolean("isRequestRecordPermission", true)
            putBoolean("data", false)
        }
        resolvePromise(promise, -2, result, "need record permission.")
    }

    // 权限已授予，返回 true
    override fun onGranted() {
        Logger.i("RNFriendModule", "startRecord permission onGranted.")
        val result = Arguments.createMap().apply {
            putBoolean("isRequestRecordPermission", true)
            putBoolean("data", true)
        }
        resolveSuccess(promise, result)
    }

}
