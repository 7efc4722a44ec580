/*
 * Decides whether the current process is the app's main process, meaning the one whose name equals
 * the package name. From API 28 it reads the process name directly. Earlier versions look up their
 * own pid among the running app processes, and that lookup goes through a Helios privacy hook that
 * may supply the list itself. The singleton sits in a holder class, created on first use.
 */
package app.core2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.util.ArrayList;
import java.util.List;

public class ProcessChecker {

    public static class ProcessCheckerHolder {
        public static final ProcessChecker INSTANCE = new ProcessChecker();
    }

    public List<Integer> pids = new ArrayList<>();

    private ProcessChecker() {
    }

    public boolean isMainProcess(Context context) {
        // Application.getProcessName exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            return TextUtils.equals(name, context.getPackageName());
        }
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The privacy hook may intercept the call and supply its own result
        Result result = new HeliosApiHook()
                .preInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", activityManager,
                new Object[0], "java.util.List", new ExtraInfo(false, "()Ljava/util/List;"));
        List<ActivityManager.RunningAppProcessInfo> appProcesses;
        // When the hook intercepts, its return value is used and the real getRunningAppProcesses
        // call is not made.
        if (result.isIntercept()) {
            appProcesses = (List<ActivityManager.RunningAppProcessInfo>) result.getReturnValue();
        } else {
            appProcesses = activityManager.getRunningAppProcesses();
        }
        // If the list is null or lacks this pid, this empty name cannot equal the package name, so
        // the result is false.
        String processName = "";
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : appProcesses) {
                if (runningAppProcess.pid == myPid) {
                    processName = runningAppProcess.processName;
                    break;
                }
            }
        }
        // For example, a process named "pkg:remote" gives false for package "pkg"; only an exact
        // match gives true.
        return TextUtils.equals(processName, context.getPackageName());
    }

}
