/*
 * Device-list result listener that forwards only the success flag to an optional result callback
 * and ignores the returned list. A null callback makes it do nothing.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.List;

import app.connect.device.DeviceManager;

public final class SimpleBindResultListener implements DeviceManager.ResultListener {
    public SimpleBindResultListener(SimpleDeviceFragment.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, List devices) {
        SimpleDeviceFragment.ResultCallback callback = this.callback;

      String tag = SimpleDeviceFragment.TAG;




      if (callback != null) {
          callback.onResult(success);

      }
    }

    public final SimpleDeviceFragment.ResultCallback callback;
}
