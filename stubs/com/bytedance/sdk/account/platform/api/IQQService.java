// Stand-in for the QQ authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IQQService {
    void authorize(Activity activity, String scope, AuthorizeCallback callback);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onDestroy();
}
