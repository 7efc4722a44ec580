// Stand-in for the open SDK's QR-code authorization listener.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface OAuthQrCodeListener {
    void onGetQRCode(byte[] qrCodeImage);

    void onAuthFinish(Authorization.Response response);

    void onQRCodeScanned();
}
