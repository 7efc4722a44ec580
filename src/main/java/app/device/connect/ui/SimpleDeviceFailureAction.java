/*
 * Runs when the user declines removing a device in the simple device fragment. It reports the "no"
 * popup click with the caller's source, the product name and the DNS online state, then tells an
 * optional callback that the removal did not proceed.
 */
package app.device.connect.ui;

import app.alog.report.CommonUtils2;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import kotlin.jvm.functions.Function0;

public final class SimpleDeviceFailureAction implements Function0 {
    public final String source;
    public final Device device;
    public final SimpleDeviceFragment.ResultCallback callback;

    public SimpleDeviceFailureAction(String str, Device device, SimpleDeviceFragment.ResultCallback resultCallback) {
        this.source = str;
        this.device = device;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.source;
        Device device = this.device;
        SimpleDeviceFragment.ResultCallback resultCallback = this.callback;
        String str2 = SimpleDeviceFragment.TAG;
        // device must be non-null; a null device throws before the callback runs.
        CommonUtils2.reportRemoveDevicePopupClick(str, device.getProductName(), "no", device.onlineForDNS());
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
        return null;
    }
}
