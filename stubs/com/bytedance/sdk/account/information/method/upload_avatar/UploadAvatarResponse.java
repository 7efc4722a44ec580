// Stand-in for the account SDK's answer to an avatar upload: the uploaded picture's web URI.
package com.bytedance.sdk.account.information.method.upload_avatar;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class UploadAvatarResponse extends BaseApiResponse {
    private String webUri;

    public UploadAvatarResponse(boolean success, int api) {
        super(success, api);
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }
}
