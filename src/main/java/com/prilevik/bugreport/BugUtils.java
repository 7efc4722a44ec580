/*
 * Sets up Bugly crash reporting and turns it on or off at runtime. initBugly reads a system
 * property to pick debug logging and returns early unless both Utils checks pass. It then builds a
 * UserStrategy with a 10-second report delay, optionally limited to the main process via
 * getProcessName. Finally it attaches non-empty user data and initializes CrashReport. The other
 * three methods only flip reporting afterwards.
 */
package com.prilevik.bugreport;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

public class BugUtils {
    private static final String TAG = "BugUtils";

    /**
     * 初始化Bugly，
     * 仅在nest开关打开且国家码为CN时才初始化并上报
     */
    public static void initBugly(@NonNull Context context, @Nullable String appID, @Nullable ArrayMap<String, String> userDatas, boolean isReportOnMain) {
        boolean mIsDebug = false;
        // The property must equal 1 to turn on both Bugly debug mode and this class's info logs;
        // the default 0 keeps them off.
        if (Utils.getSystemProperties("persist.pvr.logcatch", 0) == 1) {
            mIsDebug = true;
        }
        //只有CN渠道才会上报
        if (!Utils.isNestSwitchOpen() || !Utils.isCountryCodeCN(context)) {
            if (mIsDebug) {
                Log.i(TAG, "initBugly, Do not report data.");
            }
            // Returning here skips the strategy, the user data and initCrashReport, so Bugly is
            // never initialized in this case.
            return;
        }
        /***** 获取进程名相关 *****/
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppReportDelay(10000);               //设置SDK处理延时，毫秒
        if (isReportOnMain) {
            // If the process name could not be read it is null and upload stays allowed; otherwise
            // only a process named exactly like the package uploads, so "pkg:remote" would not.
            strategy.setUploadProcess(processName == null || processName.equals(packageName)); //只在主进程上报
        }
        /***** 获取进程名相关 *****/


        /***** 自定义用户数据 *****/
        String sn = Utils.getSnCode();
        String productName = Utils.getProductName();
        String countryCode = Utils.getCountryCode(context);
        // Null or empty values are skipped rather than stored as blank user data.
        if (!TextUtils.isEmpty(sn)) {
            CrashReport.putUserData(context, "sn", sn);
        }
        if (!TextUtils.isEmpty(productName)) {
            CrashReport.putUserData(context, "productName", productName);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            CrashReport.putUserData(context, "CountryCode", countryCode);
        }
        if (userDatas != null) {
            Set<String> set = userDatas.keySet();
            for (String key : set) {
                // Entries are added only when both key and value are non-empty.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userDatas.get(key))) {
                    CrashReport.putUserData(context, key, userDatas.get(key));
                }
            }
        }
        /***** 自定义用户数据 *****/

        if (appID == null) {
            // mIsDebug is passed to Bugly only in the overload below, when an appID is given.
            CrashReport.initCrashReport(context, strategy);
        } else {
            CrashReport.initCrashReport(context, appID, mIsDebug, strategy);
        }
        if (mIsDebug) {
            Log.i(TAG, "initBugly, appID is " + appID);
        }
    }

    public static void onResume() {
        // Re-reads the switch on every call, so reporting follows its current value.
        CrashReport.enableBugly(Utils.isNestSwitchOpen());
    }

    public static void openReport() {
        CrashReport.enableBugly(true);
    }

    public static void closeReport() {
        CrashReport.enableBugly(false);

    }

    /**
     * cmdline holds NUL-separated arguments; trim() also strips NUL characters at the ends,
     * leaving the bare process name.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as an unreadable file, is printed and falls through to return
            // null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
