// Stand-in for the open SDK's network layer: runs the request with OkHttp; a failed connection comes back
// as status -1.
package com.bytedance.sdk.open.aweme.commonbase.net;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenNetworkManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OpenNetworkManager with(Context context) {
        return new OpenNetworkManager();
    }

    public OpenHostResponse execute(OpenHostRequest request) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.url).method(request.method, null).build()).execute()) {
            return new OpenHostResponse(response.code(), response.header("x-tt-logid"),
                    new OpenResponseBody(response.body() == null ? null : response.body().string()));
        } catch (IOException | IllegalArgumentException e) {
            return new OpenHostResponse(-1, null, null);
        }
    }
}
