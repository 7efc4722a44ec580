// Stand-in for the partner-app (news app) authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.Request;

public interface ITouTiaoService {
    boolean authorize(Activity from, Request request, AuthorizeCallback callback);

    boolean isAppInstalled();

    boolean isAppSupportAuthorization();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
