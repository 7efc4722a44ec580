/*
 * Handles the server reply to a bind request made from the simple device fragment. It hides the
 * loading view and treats a JSON body whose ret_code is "success" as success; any other code shows
 * ret_msg as a toast. The outcome then goes to an optional result callback, and a network failure
 * is logged and reported as false.
 */
package app.device.connect.ui;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.http.client.task.BaseCallback;
import app.common.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponseCallback extends BaseCallback {
    public final SimpleDeviceFragment fragment;
    public final SimpleDeviceFragment.ResultCallback callback;

    public BindResponseCallback(SimpleDeviceFragment simpleDeviceFragment, SimpleDeviceFragment.ResultCallback resultCallback) {
        this.fragment = simpleDeviceFragment;
        this.callback = resultCallback;
    }

    @Override // app.chat.network.api.callback.BaseCallback
    public void onResponse(Call<String> call, String str) {
        super.onResponse(call, str);
        this.fragment.hideLoading();
        // Stays false unless the success branch is reached, so a non-success code and a body that
        // fails to parse both report false.
        boolean z2 = false;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("success".equals(jSONObject.optString("ret_code"))) {
                // The success hook runs only while the fragment is attached to an activity, yet z2
                // becomes true either way.
                if (this.fragment.getActivity() != null) {
                    ActivityUtils.onBindSuccess(this.fragment.getActivity());
                }
                z2 = true;
            } else {
                String message = jSONObject.optString("ret_msg");
                this.fragment.getContext();
                GlobalUIManager.showToast(message, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDeviceFragment.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(z2);
        }
    }

    @Override // app.chat.network.api.callback.BaseCallback
    public void onFailure(Call<String> call, Throwable th) {
        super.onFailure(call, th);
        String str = SimpleDeviceFragment.TAG;
        Logger.e(str, th.getMessage());
        // Loading is hidden on this path as well as on the response path, so the spinner is
        // cleared whichever way the request ends.
        this.fragment.hideLoading();
        SimpleDeviceFragment.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }
}
