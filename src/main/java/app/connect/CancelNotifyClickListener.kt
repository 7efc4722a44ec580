/*
 * Handles the cancel button on the BLE connect screen. It first tracks the click with whether a
 * connection is in progress. It then either aborts the connection attempt or dismisses the
 * notification prompt through the view model.
 */
package app.connect

import android.app.Application
import android.view.View
import app.ble.sender.BleHelper
import app.ble.sender.PhoneNotificationTracker
import app.core.phone.feature.model.state.CancelState
import com.quasavex.assistantphone.connect.activity.BleConnectActivity
import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel

/**
 * 通知取消按钮
 */
class CancelNotifyClickListener(
    private val activity: BleConnectActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        // Read once, so the tracked flag and the chosen branch always agree.
        val isConnecting = viewModel.state.value.isConnecting

        // 上报取消按钮点击
        PhoneNotificationTracker.track(
            "phone_notification_cancel",
            extras = mapOf("is_connecting" to if (isConnecting) 1 else 0)
        )

        when (isConnecting){
            true -> {
                // 连接中，点击中止
                viewModel.updateState(CancelState)
                // The view model is put into CancelState before the scan stops, and the attempt is
                // then recorded as failed with a user-cancel reason.
                BleHelper.getValue(viewModel.getApplication<Application>()).stopScan()
                PhoneNotificationTracker.trackConnectFailed("USER_CLICK_CANCEL")
            }
            else -> {
                // 未连接，取消通知
                viewModel.tryEmit(BleConnectViewModel.Intent2.Dismiss)
            }
        }
    }
}
