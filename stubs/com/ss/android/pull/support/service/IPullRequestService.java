// Stand-in for the maker's SDK class com.ss.android.pull.support.service.IPullRequestService: plain calls that let the app's code run. @generated-p10
package com.ss.android.pull.support.service;

import com.bytedance.common.push.interfaze.ApiCallback;
import com.ss.android.pull.model.PullBody;
import org.json.JSONObject;

public interface IPullRequestService {
    JSONObject getRedBadgeRequestBody(int p0, boolean p1);
    void doRequest(long p0, boolean p1, int p2, ApiCallback<PullBody> p3);
}
