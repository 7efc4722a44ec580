/*
 * Bind confirmation action for SimpleDeviceFragment, run as a no-argument Kotlin function. It
 * reports the "yes" popup click with product name and online state, then shows loading. It
 * enqueues a bind request with the device serial and session token, and BindResponseCallback
 * receives the response together with the caller's callback.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.alog.report.CommonUtils2;
import app.core2.UserSession;
import app.user.api.AccountApiProvider;
import kotlin.jvm.functions.Function0;

public final class SimpleBindDeviceAction implements Function0 {
    public SimpleBindDeviceAction(SimpleDeviceFragment fragment, Device device, String source, SimpleDeviceFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.device = device;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        SimpleDeviceFragment fragment = this.fragment;
        Device device = this.device;
        String source = this.source;
        SimpleDeviceFragment.ResultCallback callback = this.callback;

      SimpleDeviceFragment host = fragment;
      
      
      CommonUtils2.reportRemoveDevicePopupClick(source, device.getProductName(), "yes", device.onlineForDNS());
      host.showLoading();
      AccountApiProvider.bindSnLogin(device.getSn(), UserSession.getToken()).enqueue(new BindResponseCallback(host, callback));
      // Null is returned because the outcome arrives later through the enqueued callback.
      return null;
    }

    public final SimpleDeviceFragment fragment;
    public final Device device;
    public final String source;
    public final SimpleDeviceFragment.ResultCallback callback;
}
