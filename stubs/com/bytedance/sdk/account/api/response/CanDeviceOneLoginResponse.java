// Stand-in for the account SDK's answer whether this device may log in in one tap.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CanDeviceOneLoginResponse extends BaseApiResponse {
    public String oneLoginTicket;

    public CanDeviceOneLoginResponse(boolean success, int api) {
        super(success, api);
    }
}
