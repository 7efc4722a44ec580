// Stand-in for the push SDK's common support (PushNetworkClient): plain calls that let the app's code run.
package com.bytedance.common.support.impl;

import android.util.Pair;
import com.bytedance.common.utility.NetworkClient;
import java.util.List;

public class PushNetworkClient {
    private static final PushNetworkClient INSTANCE = new PushNetworkClient();
    public static PushNetworkClient getDefault() {
        return INSTANCE;
    }
    public String post(String p0, List<Pair<String,String>> p1, Object p2, NetworkClient.ReqContext p3) {
        return null;
    }
}
