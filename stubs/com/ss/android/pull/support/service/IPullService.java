// Stand-in for the push SDK's pull module (IPullService): plain calls that let the app's code run.
package com.ss.android.pull.support.service;

import android.os.Message;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedbadgeBody;
import org.json.JSONObject;

public interface IPullService {
    void forceRequest();
    PullConfiguration getPullConfiguration();
    long getPullId();
    void handleMsg(Message p0);
    void initOnApplication();
    void requestLocalPush();
    void start(PullConfiguration p0);
    void tryShow(PullBody p0);
    void tryShowPush(JSONObject p0);
    void tryShowRedBadge(RedbadgeBody p0, boolean p1);
    boolean verifySign(String p0, String p1);
}
