/*
 * Retrofit callback that always logs response timing and then delivers the parsed JSON to a
 * JsonResponseListener. Timing is the milliseconds from the constructor's startTime to the
 * response's arrival. It is logged with params via NetworkUtils.logResponse before the listener
 * null check. The full object goes to onResponse after its "response" child is passed to
 * NetworkUtils.checkResponse.
 */
package app.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TimedRetrofitCallback
 */
public final class TimedRetrofitCallback implements Callback<String> {

    public final long startTime;
    public final Map params;
    public final JsonResponseListener callback;
    public final String url;

    public TimedRetrofitCallback(long startTime, Map params, JsonResponseListener callback, String url) {
        this.startTime = startTime;
        this.params = params;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (callback != null) {
            if (t != null) {
                int code = NetworkUtils.getErrorCode(t);
                callback.onError(NetworkUtils.createErrorJson(url, code, t.getMessage()));
            } else {
                // A null Throwable produces the default error JSON, whereas a real one produces a
                // coded error.
                callback.onError(NetworkUtils.createDefaultErrorJson(url));
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        long endTime = System.currentTimeMillis();
        NetworkUtils.logResponse(response, endTime - startTime, params);
        if (callback != null) {
            try {
                // String.valueOf turns a null body into the text "null". JSONObject rejects that
                // with JSONException, so a null body still reaches onError.
                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                JSONObject contentObject = jsonObject.optJSONObject("response");
                NetworkUtils.checkResponse(contentObject, url);
                callback.onResponse(jsonObject);
            } catch (JSONException e) {
                callback.onError(NetworkUtils.createErrorJson(url, response.code(), response.body()));
            }
        }
    }
}
