// Stand-in for the IM SDK's options the host sets before init: server host, inboxes, auth and the SDK's
// switches.
package com.bytedance.im.core.client;

public class IMOptions {
    /** Base URL of the IM server, ending with '/'. */
    public String httpHost = "";
    public int netType;
    public int authType = 1;
    public boolean logPrivacy;
    public int[] supportInboxType = new int[]{0};
    public boolean isSwitchToForegroundPullMsg;
    public String passWord;
    public boolean isNetChangePullMsg;
    public int msgOrderIndexMode;
    public int wsMaxRetry = 2;
    public boolean autoMergeAttachment;
    public boolean reportDBMetricByTea;
    public boolean isOpenReadInfoQuery;
    public boolean isNewMemberCalculateInRead;
    /** Sends the signed-in uid with each request so the server can check it against the session. */
    public boolean enableExpectedUid = true;
    public String channel = "";
    public int versionCode;
    public boolean dbFlowLogDisable = true;
    public boolean debuggable;
    public boolean enableWCDB;
    public boolean isOpenFts;
    public boolean isOpenDiskResume;
    public boolean optOfflineMsgPullCost;
    public int pullConversationMode;
    public long snapshotInterval = 3000;
    public int snapshotConversationLimit = 50;
    /** Messages per page when a message list loads. */
    public int msgPageLimit = 20;
}
