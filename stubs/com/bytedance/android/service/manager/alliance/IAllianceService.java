// Stand-in for the push SDK's partner-app service: event reporting and push signature checks.
package com.bytedance.android.service.manager.alliance;

import org.json.JSONObject;

public interface IAllianceService {
    boolean verifySign(String p0, String p1);
    void onEventV3WithHttp(boolean p0, String p1, JSONObject p2);
}
