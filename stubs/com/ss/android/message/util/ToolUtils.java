// Stand-in for the push SDK (ToolUtils): plain calls that let the app's code run.
package com.ss.android.message.util;

import com.bytedance.common.model.ProcessEnum;
import java.util.Map;

public class ToolUtils {
    public static boolean isDebugModeFromProc() {
        return false;
    }
    public static String addUrlParam(String p0, Map<String,String> p1) {
        return null;
    }
    public static Object addNetworkTagToHeader(Map p0) {
        return null;
    }
    public static String getCurProcessName(Object p0) {
        return null;
    }
    public static boolean isSmpProcess(Object p0) {
        return false;
    }
    public static ProcessEnum getCurProcess(Object p0) {
        return null;
    }
}
