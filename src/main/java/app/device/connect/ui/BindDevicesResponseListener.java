package app.device.connect.ui;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.List;

import app.network.util.NetworkUtils2;
import app.connect.device.DeviceManager;
import app.utils.AppUtilsKt;

/**
 * Handles a bound-device list result for DeviceFragment. Loading is always hidden and the
 * fragment's result callback notified, and the list and bind state are updated only while the view
 * exists.
 */
public final class BindDevicesResponseListener implements DeviceManager.ResultListener {
    public BindDevicesResponseListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, List deviceList) {
        DeviceFragment fragment = this.fragment;

      DeviceFragment host = fragment;
      
      
      host.hideLoading();
      // With the view gone the callback gets false whatever the real result was, and no view is
      // touched.
      if (!host.isViewCreated) {
          Logger.d(DeviceFragment.TAG, "requestBindDevices.onResponse: detached");
          DeviceFragment.ResultCallback callback = host.resultCallback;
          if (callback != null) {
              callback.onResult(false);
          }
          return;
      }
      DeviceFragment.ResultCallback callback = host.resultCallback;
      if (callback != null) {
          callback.onResult(success);
      }
      AppUtilsKt.logFormatted(DeviceFragment.TAG, "requestBindDevices.onResponse: success(%b), first(%b), size(%d)", success, host.isFirstLoading, deviceList.size());
      // Failure on the first load shows the bind state from current connectivity and resets. A
      // later failure returns below and keeps the previous list.
      if (!success && host.isFirstLoading) {
          host.showBindState(NetworkUtils2.isConnected());
          host.resetState();
          return;
      }
      if (success) {
          host.isFirstLoading = false;
      }
      if (!success) {
          return;
      }
      // A successful empty list counts as connected with nothing bound.
      if (deviceList.isEmpty()) {
          host.showBindState(true);
          host.resetState();
          return;
      }
      // The list is replaced, not merged. For example, a response of three devices selects element
      // 0.
      host.devices.clear();
      host.devices.addAll(deviceList);
      host.selectDeviceState((Device) deviceList.get(0));
      host.showBindState(true);
    }

    public final DeviceFragment fragment;
}
