package app.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.quasavex.assistantphone.base.utils.HttpApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.okhttp.HttpRequest2;
import app.network.okhttp.OkHttpManager;
import app.network.retrofit.OkHttpCancelable;
import app.network.retrofit.RetrofitCancelable;
import app.network.retrofit.RetrofitFactory;

/**
 * The JSON client of the pay and settings code. GET and form POST go through TTNet (one Retrofit
 * per host, see RetrofitFactory); JSON bodies and streams go through the shared OkHttp client.
 * Every answer reaches the listener as a JSONObject, every failure as an error JSON.
 */
public class NetworkClient2 {

    /**
     * GET with params as the query.
     */
    public static Cancelable request(String url, Map<String, String> params, JsonResponseListener listener, boolean logEnabled) {
        Call<String> call = service(url).doGet(false, url, params, new ArrayList<Header>());
        call.enqueue(new RetrofitJsonCallback(logEnabled, System.currentTimeMillis(), params, listener, url));
        return new RetrofitCancelable(call);
    }

    public static Cancelable request(String url, Map<String, String> params, Map<String, String> headers, JsonResponseListener listener) {
        return post(url, params, headers, listener);
    }

    /**
     * POST with params as a form body.
     */
    public static Cancelable post(String url, Map<String, String> params, Map<String, String> headers, JsonResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        Call<String> call = service(url).doPost(false, url, new HashMap<String, String>(), toHeaderList(headers), form.build());
        call.enqueue(new TimedRetrofitCallback(System.currentTimeMillis(), params, listener, url));
        return new RetrofitCancelable(call);
    }

    public static Cancelable post(String url, Map<String, String> params, Map<String, String> headers, String json, JsonResponseListener listener) {
        return postJson(url, params, headers, json, listener);
    }

    /**
     * POST a form through OkHttp.
     */
    public static Cancelable postForm(String url, Map<String, String> form, Map<String, String> headers, JsonResponseListener listener) {
        HttpRequest2 request = newRequest(url, headers, listener);
        request.formParams = form;
        request.execute(false, false);
        return new OkHttpCancelable(null);
    }

    /**
     * POST the params map as the JSON body.
     */
    public static Cancelable postJson(String url, Map<String, String> params, Map<String, String> headers, JsonResponseListener listener) {
        return postJson(url, null, headers, new JSONObject(params == null ? new HashMap<String, String>() : params).toString(), listener);
    }

    /**
     * POST json as the body; params, when given, go into the query.
     */
    public static Cancelable postJson(String url, Map<String, String> params, Map<String, String> headers, String json, JsonResponseListener listener) {
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        HttpRequest2 request = newRequest(url, headers, listener);
        try {
            request.jsonBody = new JSONObject(json);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onError(NetworkUtils.createErrorJson(url, NetworkUtils.DEFAULT_ERROR_CODE, "body is not JSON"));
            }
            return new OkHttpCancelable(null);
        }
        request.execute(false, true);
        return new OkHttpCancelable(null);
    }

    /**
     * GET url and hand the body over as a stream.
     */
    public static Cancelable getStream(String url, StreamListener listener, boolean async) {
        okhttp3.Call call = OkHttpManager.InstanceHolder.instance.client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new StreamCallback(listener, async));
        return new OkHttpCancelable(call);
    }

    static HttpApiService service(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String host = httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port();
        return RetrofitFactory.createService(host, HttpApiService.class);
    }

    static List<Header> toHeaderList(Map<String, String> headers) {
        List<Header> list = new ArrayList<Header>();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                list.add(new Header(header.getKey(), header.getValue()));
            }
        }
        return list;
    }

    static HttpRequest2 newRequest(String url, Map<String, String> headers, JsonResponseListener listener) {
        HttpRequest2 request = new HttpRequest2();
        request.url = url;
        request.headers = headers;
        request.callback = new NetworkJsonCallback(listener, url);
        return request;
    }
}
