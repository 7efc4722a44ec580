// Stand-in for the network utility library (NetworkClient): plain calls that let the app's code run.
package com.bytedance.common.utility;

public class NetworkClient {
    public static class ReqContext {
        public boolean addCommonParams;
    }
}
