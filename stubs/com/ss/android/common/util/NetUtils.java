// Stand-in for the network library's error classifier: the status of a failed request, read from an HTTP error's code, otherwise 1 (no answer).
package com.ss.android.common.util;

public final class NetUtils {
    private NetUtils() {
    }

    public static int checkHttpRequestException(Throwable tr, String[] remoteIp) {
        if (tr instanceof retrofit2.HttpException) {
            return ((retrofit2.HttpException) tr).code();
        }
        return 1;
    }
}
