/*
 * Network callback for the bind request. Both paths hide loading first. A failure logs the error
 * message and reports false. A response is parsed as JSON and counts as success only when ret_code
 * equals "success", in which case the activity-level bind success hook runs if an activity is
 * attached.
 */
package app.device.connect.ui;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.client.task.BaseCallback;
import app.common.ActivityUtils;

public class DeviceBindCallback extends BaseCallback {
    public DeviceBindCallback(DeviceFragment fragment, DeviceFragment.ResultCallback callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    public final DeviceFragment fragment;
    public final DeviceFragment.ResultCallback callback;

    @Override
    public void onFailure(Call<String> call, Throwable err) {
        super.onFailure(call, err);
        Logger.e(DeviceFragment.TAG, err.getMessage());
        DeviceFragment fragment = this.fragment;

        DeviceFragment host = fragment;



        host.hideLoading();
        DeviceFragment.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onResponse(Call<String> call, String result) {
        super.onResponse(call, result);
        DeviceFragment fragment = this.fragment;

        DeviceFragment host = fragment;



        host.hideLoading();
        boolean success = false;
        try {
            JSONObject data = new JSONObject(result);
            // Any other ret_code, including a missing one, shows ret_msg as a toast and leaves
            // success false.
            if ("success".equals(data.optString("ret_code"))) {
                if (host.getActivity() != null) {
                    ActivityUtils.onBindSuccess(host.getActivity());
                }
                success = true;
            } else {
                String message = data.optString("ret_msg");
                host.getContext();
                GlobalUIManager.showToast(message, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DeviceFragment.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
