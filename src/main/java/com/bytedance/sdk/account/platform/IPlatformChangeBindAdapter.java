/*
 * Callbacks for changing a binding: beyond the inherited authorization callbacks, they report an
 * already-bound account, with a controller to continue, and the change's success or failure.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IPlatformChangeBindAdapter extends AuthorizeCallback {
    void onBindExist(final UserApiResponse response, final String type, final String screenName, final String avatarUrl, IPlatformBindAdapter.BindController controller);

    // 换绑定成功
    void onChangeBindSuccess(final UserApiResponse response);

    //换绑定失败
    void onChangeBindError(final UserApiResponse response);

    interface BindController {
        void doNext();
    }
}
