// Stand-in for Umeng's debug log helper (not served): the link a log line points the reader to.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String url) {
        return " [" + url + "]";
    }
}
