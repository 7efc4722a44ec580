// Stand-in for the push SDK's tool helpers: process names and kinds (main, ":push", ":smp"), the clock,
// url parameters and foreground checks, read from the platform.
package com.ss.android.message.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.common.model.ProcessEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolUtils {
    public static boolean isDebugModeFromProc() {
        return false;
    }

    public static String addUrlParam(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Object addNetworkTagToHeader(Map p0) {
        return p0;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurProcessName(Object context) {
        String name = Application.getProcessName();
        if (TextUtils.isEmpty(name) && context instanceof Context) {
            name = ((Context) context).getPackageName();
        }
        return name;
    }

    public static String getCurProcessNameSuffix(Context context) {
        return getProcessSuffix(context, getCurProcessName(context));
    }

    /** "" for the main process, else the part after ':' (e.g. "push", "smp"). */
    public static String getProcessSuffix(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        int index = processName.indexOf(':');
        return index < 0 ? "" : processName.substring(index + 1);
    }

    public static boolean isSmpProcess(Object context) {
        String name = getCurProcessName(context);
        return name != null && name.endsWith(":smp");
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getCurProcessName(context), context.getPackageName());
    }

    public static ProcessEnum getCurProcess(Object context) {
        String suffix = context instanceof Context ? getCurProcessNameSuffix((Context) context) : "";
        return ProcessEnum.fromSuffix(suffix);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        Context context = com.ss.android.message.AppProvider.getApp();
        List<ActivityManager.RunningAppProcessInfo> list = null;
        if (context != null) {
            list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            list.add(new ActivityManager.RunningAppProcessInfo(getCurProcessName(context), Process.myPid(), null));
        }
        return list;
    }

    private static boolean isProcessRunning(Context context, String processName) {
        for (ActivityManager.RunningAppProcessInfo info : getRunningAppProcesses()) {
            if (TextUtils.equals(info.processName, processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainProcessStart(Context context) {
        return isProcessRunning(context, context.getPackageName());
    }

    public static boolean isSmpProcessStart(Context context) {
        return isProcessRunning(context, context.getPackageName() + ":smp");
    }

    public static boolean isApplicationForeground(Context context, String packageName) {
        return com.ss.android.pushmanager.setting.PushCommonSetting.getInstance().isAppForeground();
    }
}
