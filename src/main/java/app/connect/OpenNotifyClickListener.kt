/*
 * Handles the open button on the BLE connect screen. It first asks NotifyUtils to start the
 * notification listener, then checks whether listener access is enabled. If it is, a connection
 * starts; if not, a Disconnect intent is emitted. The open event is tracked in both cases.
 */
package app.connect

import android.app.Application
import android.view.View
import app.ble.sender.PhoneNotificationTracker
import app.notify.connect.NotifyUtils
import com.quasavex.assistantphone.connect.activity.BleConnectActivity
import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel

/**
 * 通知打开按钮
 */
class OpenNotifyClickListener(private val activity: BleConnectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val application = viewModel.getApplication<Application>()
        NotifyUtils.startNotificationListenerIfEnabled(application)

        if (NotifyUtils.isNotificationListenerEnabled(application)) {
            // 监听权限已开启，开始连接
            viewModel.startConnect()
        } else {
            // 监听权限未开启
            viewModel.tryEmit(BleConnectViewModel.Intent2.Disconnect)
        }

        PhoneNotificationTracker.track("phone_notification_open")
    }
}
