// Stand-in for the account SDK's review state of a profile change.
package com.bytedance.sdk.account.information.method.update_user_info.data;

public class AuditInfo {
    public boolean auditing;
    public Long lastUpdateTime;
    public UserInfo auditInfo;

    public boolean isAuditing() { return auditing; }
    public Long getLastUpdateTime() { return lastUpdateTime; }
    public UserInfo getAuditInfo() { return auditInfo; }
}
