/*
 * Confirmation action, run as a no-argument Kotlin function, that binds a device to the logged-in
 * account. It reports the "yes" popup click, shows the fragment's loading state, then enqueues a
 * bind request with the device serial and the session token. DeviceBindCallback hides the loading
 * and passes the outcome to the given result callback.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.alog.report.CommonUtils2;
import app.core2.UserSession;
import app.user.api.AccountApiProvider;
import kotlin.jvm.functions.Function0;

public final class BindDeviceAction implements Function0 {
    public BindDeviceAction(DeviceFragment fragment, Device device, String source, DeviceFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.device = device;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        DeviceFragment fragment = this.fragment;
        Device device = this.device;
        String source = this.source;
        DeviceFragment.ResultCallback callback = this.callback;

      DeviceFragment host = fragment;
      
      
      // Reporting comes first, so the click is logged even when the request later fails.
      CommonUtils2.reportRemoveDevicePopupClick(source, device.getProductName(), "yes", device.onlineForDNS());
      host.showLoading();
      AccountApiProvider.bindSnLogin(device.getSn(), UserSession.getToken()).enqueue(new DeviceBindCallback(host, callback));
      return null;
    }

    public final DeviceFragment fragment;
    public final Device device;
    public final String source;
    public final DeviceFragment.ResultCallback callback;
}
