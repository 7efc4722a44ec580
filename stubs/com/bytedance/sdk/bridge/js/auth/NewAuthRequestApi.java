// Stand-in for the bridge SDK's auth rules API: the rule package of the app's access key.
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.google.gson.JsonObject;

public interface NewAuthRequestApi {
    @POST("/src/server/v2/package")
    Call<String> requesAuthInfo(@Body JsonObject body);
}
