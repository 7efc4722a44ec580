// Stand-in for the push SDK's pull module (IPullRequestService): plain calls that let the app's code run.
package com.ss.android.pull.support.service;

import com.bytedance.common.push.interfaze.ApiCallback;
import com.ss.android.pull.model.PullBody;
import org.json.JSONObject;

public interface IPullRequestService {
    JSONObject getRedBadgeRequestBody(int p0, boolean p1);
    void doRequest(long p0, boolean p1, int p2, ApiCallback<PullBody> p3);
}
