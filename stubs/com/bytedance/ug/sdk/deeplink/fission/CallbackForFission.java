// Stand-in for the growth SDK's fission (invite) callback the host app supplies.
package com.bytedance.ug.sdk.deeplink.fission;

public interface CallbackForFission {
    String getAccessToken();

    String getRequestBaseUrlForFission();

    void onResultForCheckFission(boolean success, String tips, String bindFissionInfo);

    void onResultForInvitationCode(boolean success, String tips, String invitationCode);
}
