/*
 * Retrofit callback that turns a string response into a JsonResponseListener call, with optional
 * timing logs. When logEnabled is set, onResponse first logs the elapsed milliseconds since
 * startTime, together with params. It then parses the body and passes its "response" child to
 * NetworkUtils.checkResponse with the url. Finally it delivers the whole object, not the child, to
 * onResponse. A null or unparseable body ends in onError with the HTTP code and raw body.
 */
package app.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RetrofitJsonCallback
 */
public final class RetrofitJsonCallback implements Callback<String> {
    public final boolean logEnabled;
    public final long startTime;
    public final Map params;
    public final JsonResponseListener callback;
    public final String url;

    public RetrofitJsonCallback(boolean logEnabled, long startTime, Map params, JsonResponseListener callback, String url) {
        this.logEnabled = logEnabled;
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
                // A missing Throwable still produces an error, with code -99 and an empty message.
                callback.onError(NetworkUtils.createErrorJson(url, -99, ""));
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        if (logEnabled) {
            long endTime = System.currentTimeMillis();
            NetworkUtils.logResponse(response, endTime - startTime, params);
        }
        if (callback != null) {
            try {
                String body = response.body();
                if (body == null) {
                    // Throwing JSONException here sends a null body down the same onError path as
                    // malformed JSON.
                    throw new JSONException("Empty response body");
                }
                JSONObject jsonObject = new JSONObject(body);
                // optJSONObject returns null when the key is absent or not an object, so
                // checkResponse can receive null.
                JSONObject contentObject = jsonObject.optJSONObject("response");
                NetworkUtils.checkResponse(contentObject, url);
                callback.onResponse(jsonObject);
            } catch (JSONException e) {
                callback.onError(NetworkUtils.createErrorJson(url, response.code(), response.body()));
            }
        }
    }

}
