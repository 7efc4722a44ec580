package app.jsb.bridge

import app.connect.device.DeviceManager
import com.quasavex.assistantphone.connect.device.bean.Device

/**
 * Answers a page's device request once the device list is fetched: the selected device on
 * success, an error when the fetch failed.
 */
class DeviceRequestCallback(private val block: (AuthResult) -> Unit) : DeviceManager.ResultListener {
    override fun onResult(success: Boolean, list: List<Device>) {
        block(if (success) BridgeUtil.getSelectedDevice2() else AuthResult.AuthError("fetch devices failed"))
    }
}
