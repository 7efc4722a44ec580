// Stand-in for the account SDK's answer to a profile update: the profile now in force and the review states.
package com.bytedance.sdk.account.information.method.update_user_info;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.information.method.update_user_info.data.AuditInfo;
import com.bytedance.sdk.account.information.method.update_user_info.data.UserInfo;

public class UpdateUserInfoResponse extends BaseApiResponse {
    public UserInfo currentInfo;
    public AuditInfo pgcAuditInfo;
    public AuditInfo verifiedAuditInfo;

    public UpdateUserInfoResponse(boolean success, int api) {
        super(success, api);
    }
}
