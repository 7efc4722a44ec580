// Stand-in for the network utility library (NetworkUtils): plain calls that let the app's code run.
package com.bytedance.common.utility;

public class NetworkUtils {
    public static class NetworkType {
    }
}
