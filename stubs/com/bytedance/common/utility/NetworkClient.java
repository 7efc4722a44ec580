// Stand-in for the common utility library's network client: the process-wide client the host app installs
// (setDefault); until then a DummyNetworkClient that has no network.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class NetworkClient {
    private static volatile NetworkClient sDefault = new DummyNetworkClient();

    public static NetworkClient getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClient client) {
        if (client != null) {
            sDefault = client;
        }
    }

    public abstract String get(String url) throws Exception;

    public abstract String post(String url, byte[] body, Map<String, String> headers) throws Exception;

    /** Form post of the given fields. */
    public abstract String post(String url, List<Pair<String, String>> fields, Map<String, String> headers, ReqContext context) throws Exception;

    public static class ReqContext {
        public boolean addCommonParams;
    }

    public static class DummyNetworkClient extends NetworkClient {
        @Override
        public String get(String url) throws Exception {
            throw new IOException("no network client installed");
        }

        @Override
        public String post(String url, byte[] body, Map<String, String> headers) throws Exception {
            throw new IOException("no network client installed");
        }

        @Override
        public String post(String url, List<Pair<String, String>> fields, Map<String, String> headers, ReqContext context) throws Exception {
            throw new IOException("no network client installed");
        }
    }
}
