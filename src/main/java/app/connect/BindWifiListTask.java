/*
 * Builds a request on a background thread, then shows a loading indicator and posts the request on
 * the default EventBus as a ScanEntry of type 5. doInBackground returns the JSON text of a
 * one-entry map, and that text reaches onSuccess as its argument.
 */
package app.connect;

import androidx.annotation.Nullable;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import app.rtc.rollback.ScanEntry;
import app.util.common.helper.AsyncTaskRunner;
import app.data.json.ApiClient;

import java.util.HashMap;

public class BindWifiListTask extends AsyncTaskRunner.AsyncTaskBase {
    public final BindStepFiveActivity activity;

    public BindWifiListTask(BindStepFiveActivity bindStepFiveActivity) {
        super();
        this.activity = bindStepFiveActivity;
    }

    @Override
    @Nullable
    public Object doInBackground() throws Throwable {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 5);
        return ApiClient.toJson(map);
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        // onSuccess receives whatever doInBackground returned, so this cast relies on
        // ApiClient.toJson producing a String.
        String str = (String) o;
        GlobalUIManager.showLoading(Loading.Style.Default);
        ScanEntry event = new ScanEntry(5);
        event.payload = str;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
