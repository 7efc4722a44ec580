// Stand-in for the open SDK's QR-code authorization API.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface QRCodeAuthApi {
    int authQRCode(Authorization.Request request, OAuthQrCodeListener listener);

    void cancelAllAuth();

    void stopAuth(int taskId);
}
