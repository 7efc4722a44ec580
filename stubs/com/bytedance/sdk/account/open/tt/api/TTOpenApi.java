// Stand-in for the partner news app's open API: authorization requests to it and its answers back.
package com.bytedance.sdk.account.open.tt.api;

import android.app.Activity;
import android.content.Intent;

import ttopen.sdk.common.api.core.auth.handler.TTEventHandler;
import ttopen.sdk.common.api.core.auth.model.TTAuthRequest;

public interface TTOpenApi {
    boolean sendAuthLogin(Activity from, TTAuthRequest request);

    boolean isAppInstalled();

    boolean isAppSupportAPI(int apiVersion);

    boolean validateSign();

    boolean handleIntent(Intent intent, TTEventHandler handler);
}
