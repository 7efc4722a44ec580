// Stand-in for the maker's SDK class com.bytedance.common.utility.NetworkUtils: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.utility;

public class NetworkUtils {
    public static class NetworkType {
    }
}
