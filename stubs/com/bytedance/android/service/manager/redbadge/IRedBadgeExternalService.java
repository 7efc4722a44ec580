// Stand-in for the push SDK's red-badge service: the launcher badge count and its history.
package com.bytedance.android.service.manager.redbadge;

import android.app.Application;
import java.util.List;
import org.json.JSONObject;

public interface IRedBadgeExternalService {
    JSONObject getRedBadgeRequestBody(Application p0, boolean p1);
    List<Long> getRedBadgeShowHistoryList(Application p0);
    void applyCount(android.content.Context context, int count);

}
