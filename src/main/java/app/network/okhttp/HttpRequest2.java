/*
 * Describes one OkHttp POST as public fields and runs it through the OkHttpManager holder
 * instance's client. execute chooses JSON or form encoding and tags the Request with this object,
 * so BaseJsonCallback can recover it as a RequestTag. It then either runs the call on the current
 * thread or enqueues it. Callers set url, headers and either jsonBody or formParams before calling
 * execute.
 */
package app.network.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @ClassName: HttpRequest2
 */
public class HttpRequest2 implements RequestTag {

    public String url;
    public BaseJsonCallback callback;
    public Map<String, String> headers;
    public JSONObject jsonBody;
    public Map<String, String> queryParams;
    public Map<String, String> formParams;

    public void execute(boolean sync, boolean hasJsonData) {
        OkHttpManager manager = OkHttpManager.InstanceHolder.instance;
        Callback callback = getCallback();
        // Without a per-request callback, the manager's shared defaultCallback handles the result.
        if (callback == null) {
            callback = manager.defaultCallback;
        }
        Request request;
        if (hasJsonData) {
            request = buildJsonRequest();
        } else {
            request = buildFormRequest();
        }
        Call call = manager.client.newCall(request);
        // The synchronous path blocks the calling thread. An IOException from execute() or from
        // the callback's own onResponse both end in onFailure.
        if (sync) {
            try {
                Response response = call.execute();
                callback.onResponse(call, response);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFailure(call, e);
            }
        } else {
            call.enqueue(callback);
        }
    }


    public Request buildJsonRequest() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A null jsonBody still sends a POST, with an empty body under the JSON media type.
        RequestBody body = RequestBody.create(mediaType, jsonBody != null ? jsonBody.toString() : "");
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(this);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                builder.addHeader(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }

    public Request buildFormRequest() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // With no formParams, the POST carries an empty form body.
        if (formParams != null) {
            for (String key : formParams.keySet()) {
                formBuilder.add(key, formParams.get(key));
            }
        }
        RequestBody body = formBuilder.build();
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(this);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                builder.addHeader(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }


    public BaseJsonCallback getCallback() {
        return callback;
    }

    public Request buildGetRequest() {
        // Query parameters are appended to any already present in url. Unlike the two POST
        // builders, this builds a GET request and sets no tag.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> item : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(item.getKey(), item.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                builder.addHeader(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }
}
