// Stand-in for the maker's SDK class com.bytedance.common.utility.NetworkClient: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.utility;

public class NetworkClient {
    public static class ReqContext {
        public boolean addCommonParams;
    }
}
