// Stand-in for the account SDK's partner-bind callbacks.
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IPlatformBindAdapter extends AuthorizeCallback {
    void onBindSuccess(UserApiResponse response);

    void onBindError(UserApiResponse response);

    void onBindExist(UserApiResponse response, String dialogTitle, String conflictTip, String platformName, BindController controller);

    interface BindController {
        void doNext();
    }
}
