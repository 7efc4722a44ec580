// Stand-in for the push SDK's network client: hands requests to the process-wide NetworkClient.
package com.bytedance.common.support.impl;

import android.util.Pair;
import com.bytedance.common.utility.NetworkClient;
import java.util.List;
import java.util.Map;

public class PushNetworkClient {
    private static final PushNetworkClient INSTANCE = new PushNetworkClient();
    public static PushNetworkClient getDefault() {
        return INSTANCE;
    }
    @SuppressWarnings("unchecked")
    public String post(String url, List<Pair<String,String>> fields, Object headers, NetworkClient.ReqContext context) throws Exception {
        return NetworkClient.getDefault().post(url, fields, (Map<String, String>) headers, context);
    }
}
