// Stand-in for the privacy SDK's process helper: current process name, main-process check, and the process list shown before consent.
package com.bytedance.timonbase.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.scene.ScenesDetector

object ProcessUtil {
    @JvmStatic
    fun getCurrentProcessName(context: Context): String =
        if (android.os.Build.VERSION.SDK_INT >= 28) Application.getProcessName() else context.packageName

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = getCurrentProcessName(context) == context.packageName

    /**
     * Before the user agreed to the privacy policy the real process list must not be read: the
     * answer is (true, a list holding only this process); afterwards (false, empty list).
     */
    @JvmStatic
    fun handleRunningAppProcessInfoUse(): Pair<Boolean, List<ActivityManager.RunningAppProcessInfo>> {
        if (ScenesDetector.isAgreedPrivacy) return Pair(false, emptyList())
        val context = TMEnv.application ?: return Pair(true, emptyList())
        val self = ActivityManager.RunningAppProcessInfo(getCurrentProcessName(context), Process.myPid(), arrayOf(context.packageName))
        self.uid = Process.myUid()
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        return Pair(true, listOf(self))
    }
}
