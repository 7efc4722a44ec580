// Stand-in for the partner-app (video app) authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.Request;

public interface IDouYin2Service {
    boolean authorize(Activity activity, Request request, AuthorizeCallback callback);

    boolean isAppSupportAuthorization(Activity activity, boolean checkVersion);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
