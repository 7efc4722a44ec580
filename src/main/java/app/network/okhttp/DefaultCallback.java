package app.network.okhttp;

import com.bytedance.android.standard.tools.logging.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Used by HttpRequest2 when no callback is set: the outcome is only logged and the body released.
 */
public class DefaultCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.w("OkHttpManager", "request failed: " + call.request().url() + " " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger.i("OkHttpManager", "response " + response.code() + " for " + call.request().url());
        response.close();
    }
}
