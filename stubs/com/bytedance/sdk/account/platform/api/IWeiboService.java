// Stand-in for the Weibo authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IWeiboService {
    ActivityResultHandler authorize(Activity activity, AuthorizeCallback callback);
}
