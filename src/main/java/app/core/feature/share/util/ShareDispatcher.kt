package app.core.feature.share.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/** Opens a share target's own app, after checking it is installed. */
object ShareDispatcher {
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Throws when the app has no launcher entry, which callers report as not opened. */
    @JvmStatic
    fun launchApp(activity: Activity, packageName: String) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
            ?: throw IllegalStateException("no launcher activity in $packageName")
        activity.startActivity(intent)
    }
}
