/*
 * Handles the bound-devices HTTP response by parsing it with Gson and handing the IoT device list
 * to UserSession.updateDeviceHeader. A parse error or a failed request hands over an empty list
 * instead, so the header is updated on every outcome. The listener itself is never called: it only
 * gates the update, and when it is null nothing is published.
 */
package app.connect.device;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.google.gson.Gson;
import com.quasavex.assistantphone.connect.bean.BindDevicesBean;
import com.quasavex.assistantphone.usercenter.bean.Device;

import app.http.client.task.BaseCallback;
import app.core2.NoOpListener;
import app.core2.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BindDevicesCallback extends BaseCallback {
    public final BindDeviceManager.BindDeviceListener listener;

    /**
     * The manager argument is not stored; only the listener is kept.
     */
    public BindDevicesCallback(BindDeviceManager manager, BindDeviceManager.BindDeviceListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onResponse(Call<String> call, String response) {
        super.onResponse(call, response);
        Logger.d("BindDeviceManager", "requestBindDevice.onSuccess: " + response);
        try {
            // Any exception while parsing or reading getData().getIot() falls to the catch block
            // below, which publishes an empty list in place of a partial one.
            BindDevicesBean device_resp = new Gson().fromJson(response, BindDevicesBean.class);
            if (this.listener != null) {
                List<Device> iot = device_resp.getData().getIot();
                // the listener is always the device header implementation
                Objects.requireNonNull((NoOpListener) this.listener);
                UserSession.updateDeviceHeader(iot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                // A fresh empty list on a parse error, so the header still receives a list.
                ArrayList<Device> list = new ArrayList<>();
                Objects.requireNonNull((NoOpListener) this.listener);
                UserSession.updateDeviceHeader(list);
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("BindDeviceManager", "requestBindDevices.onFailure() : " + t.getMessage());
        // A network failure is treated like a parse error: the header receives an empty list.
        if (this.listener != null) {
            ArrayList<Device> list = new ArrayList<>();
            Objects.requireNonNull((NoOpListener) this.listener);
            UserSession.updateDeviceHeader(list);
        }
    }
}
