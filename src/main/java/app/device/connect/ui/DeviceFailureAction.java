/*
 * Runs when the user declines a remove-device prompt in the device fragment. It reports the "no"
 * click with the caller's source, the product name and the DNS online state, then tells an
 * optional callback that the removal did not happen.
 */
package app.device.connect.ui;

import app.alog.report.CommonUtils2;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import kotlin.jvm.functions.Function0;

public final class DeviceFailureAction implements Function0 {
    public final Device device;
    public final String source;
    public final DeviceFragment.ResultCallback callback;

    public DeviceFailureAction(Device device, String str, DeviceFragment.ResultCallback resultCallback) {
        this.device = device;
        this.source = str;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Device device = this.device;
        String str = this.source;
        DeviceFragment.ResultCallback resultCallback = this.callback;
        String str2 = DeviceFragment.TAG;
        // device must be non-null here; a null device throws before the callback is reached.
        CommonUtils2.reportRemoveDevicePopupClick(str, device.getProductName(), "no", device.onlineForDNS());
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
        return null;
    }
}
