/*
 * Reads the bind activity's wifiListReceived value on a background thread, then hides the loading
 * indicator when it succeeds. If the value is false, it also shows a Wi-Fi list error toast.
 */
package app.connect;

import androidx.annotation.Nullable;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import app.utils.AppUtilsKt;
import app.util.common.helper.AsyncTaskRunner;

public class WifiStateTask extends AsyncTaskRunner.AsyncTaskBase {
    public final BindStepFiveActivity activity;

    public WifiStateTask(BindStepFiveActivity bindStepFiveActivity) {
        super();
        this.activity = bindStepFiveActivity;
    }

    @Override // app.util.common.helper.AsyncTaskRunner.AsyncTaskBase
    public Object doInBackground() throws Throwable {
        return this.activity.wifiListReceived;
    }

    @Override // app.util.common.helper.AsyncTaskRunner.AsyncTaskBase
    public void onSuccess(@Nullable Object obj) {
        Boolean result = (Boolean) obj;
        GlobalUIManager.hideLoading();
        // A null result only hides the loading indicator; only an explicit false shows the error
        // toast.
        if (result != null && !result) {
            AppUtilsKt.showToastByResId(this.activity.getApplicationContext(), R.string.connect_setwifi_wifi_list_err);
        }
    }
}
