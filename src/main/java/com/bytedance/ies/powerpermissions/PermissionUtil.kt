/*
 * Answers permission questions for the rest of the library and builds the settings screens a user
 * is sent to. Runtime permissions go through isGranted, which prefers an AndroidPermissions entry
 * when an Activity is available and otherwise asks ContextCompat. Special permissions such as
 * overlays, write settings, install sources, notifications and all-files storage each have their
 * own platform check and their own intent builder. Every intent builder follows one pattern: build
 * the dedicated settings action when its SDK check passes, then fall back to the app details page
 * when no activity resolves it. Permanent denial combines the platform state with the deny flag
 * kept by PermissionStoreManager.
 */
package com.bytedance.ies.powerpermissions

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.ies.powerpermissions.manager.PermissionStoreManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object PermissionUtil {

    private const val TAG = "PermissionUtil"

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, the same filter
     * startActivity applies to implicit intents; the intent builders use a false result to switch
     * to the app details page, and the intent must be non-null.
     */
    private fun areActivityIntent(context: Context, intent: Intent?): Boolean {
        val packageManager = context.packageManager
        val resolveInfos = queryIntentActivities(packageManager, intent!!, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfos.isNotEmpty()
    }

    // 始终视为已满足
    internal fun isAndroid6(): Boolean {
        return true
    }

    // 始终视为已满足
    internal fun isAndroid7(): Boolean {
        return true
    }

    /**
     * Gate for the install-sources and notification-settings actions and for
     * canRequestPackageInstalls, all of which need API 26.
     */
    internal fun isAndroid8(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    internal fun isAndroid9(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    internal fun isAndroid10(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    internal fun isAndroid11(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * Returns false at the first permission isGranted rejects, and true for an empty list.
     */
    private fun isGrantedPermission(context: Context, permissions: List<String>): Boolean {
        // Android 6 以前, 默认拥有权限
        if (!isAndroid6()) {
            return true
        }
        // 判断权限有没有被授予
        for (permission in permissions) {
            if (permission == null) continue
            if (!isGranted(context, permission)) {
                return false
            }
        }
        return true
    }

    /**
     * A throwing check yields -1, which equals PackageManager.PERMISSION_DENIED, so any failure
     * reads as not granted.
     */
    private fun safeCheckSelfPermission(context: Context, permission: String): Int {
        return try {
            ContextCompat.checkSelfPermission(context, permission)
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * The package URI scopes the details screen to this app; every other intent builder here falls
     * back to this one.
     */
    fun getApplicationDetailsIntent(context: Context): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + context.packageName)
        return intent
    }

    /**
     * On API 26 and up this targets the app's own unknown-sources toggle; below that, or when no
     * activity handles the action, the app details intent is returned, so the result is always
     * something that can be launched.
     */
    fun getInstallPermissionIntent(context: Context): Intent {
        var intent: Intent? = null
        if (isAndroid8()) { // 注意: 8.0以上才能判断
            intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            intent.data = Uri.parse("package:" + context.packageName)
        }
        if (intent == null || !areActivityIntent(context, intent)) {
            intent = getApplicationDetailsIntent(context)
        }
        return intent
    }

    /**
     * The notification settings action names the app through EXTRA_APP_PACKAGE rather than a data
     * URI, which is why no package URI is set here.
     */
    fun getNotifyPermissionIntent(context: Context): Intent {
        var intent: Intent? = null
        if (isAndroid8()) { // 注意: 8.0以上才能判断
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        if (intent == null || !areActivityIntent(context, intent)) {
            intent = getApplicationDetailsIntent(context)
        }
        return intent
    }

    fun getSettingPermissionIntent(context: Context): Intent {
        var intent: Intent? = null
        if (isAndroid6()) {
            intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + context.packageName)
        }
        if (intent == null || !areActivityIntent(context, intent)) {
            intent = getApplicationDetailsIntent(context)
        }
        return intent
    }

    /**
     * The all-files-access action needs API 30; on older devices storage is granted through
     * runtime permissions, so the app details page is the target there.
     */
    fun getStoragePermissionIntent(context: Context): Intent {
        var intent: Intent? = null
        if (isAndroid11()) {
            intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + context.packageName)
        }
        if (intent == null || !areActivityIntent(context, intent)) {
            intent = getApplicationDetailsIntent(context)
        }
        return intent
    }

    /**
     * Falls back to app details whenever nothing resolves the overlay action, whether or not the
     * package URI was attached.
     */
    fun getWindowPermissionIntent(context: Context): Intent {
        var intent: Intent? = null
        if (isAndroid6()) {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // Android 11 及以上不设置 package 数据
            if (!isAndroid11()) {
                intent.data = Uri.parse("package:" + context.packageName)
            }
        }
        if (intent == null || !areActivityIntent(context, intent)) {
            intent = getApplicationDetailsIntent(context)
        }
        return intent
    }

    /**
     * The entry's own check is used only when the context is an Activity; any other context goes
     * straight to the platform self-permission check.
     */
    fun isGranted(context: Context, permission: String): Boolean {
        // Android 6 以前, 默认拥有权限
        if (!isAndroid6()) {
            return true
        }
        // 判断权限有没有被授予
        if (AndroidPermissions.contains(permission)) {
            val androidPermission = AndroidPermissions.fetchPermission(permission)
            if (androidPermission != null && context is Activity) {
                return androidPermission.isGranted(context)
            }
        }
        // Permissions not in AndroidPermissions, with no entry fetched, or checked without an
        // Activity context, fall back to the platform self-permission check.
        return safeCheckSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 是否授予《安装包权限》
     */
    fun isGrantedInstallPermission(context: Context): Boolean {
        // Before API 26 there is no per-app install toggle to query, so true is returned.
        return if (isAndroid8()) { // 注意: 8.0以上才能判断
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    fun isGrantedNotifyPermission(context: Context): Boolean {
        return if (isAndroid7()) { // 注意: 7.0以上才能判断
            // A missing NotificationManager gives false because of the comparison with true.
            context.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() == true
        } else if (isAndroid6()) {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Looks up the hidden checkOpNoThrow(op, uid, package) method and the
            // OP_POST_NOTIFICATION constant by reflection; only MODE_ALLOWED counts as granted,
            // and each caught failure returns true.
            try {
                val method: Method = appOpsManager.javaClass.getMethod(
                    "checkOpNoThrow", Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java
                )
                val field = appOpsManager.javaClass.getDeclaredField("OP_POST_NOTIFICATION")
                val value = field.get(Int::class.javaPrimitiveType) as Int
                (method.invoke(
                    appOpsManager,
                    value, context.applicationInfo.uid, context.packageName
                ) as Int) == AppOpsManager.MODE_ALLOWED
            } catch (e: NoSuchMethodException) {
                true
            } catch (e: NoSuchFieldException) {
                true
            } catch (e: InvocationTargetException) {
                true
            } catch (e: IllegalAccessException) {
                true
            } catch (e: RuntimeException) {
                true
            }
        } else {
            true
        }
    }

    /**
     * 是否授予《系统设置权限》
     */
    fun isGrantedSettingPermission(context: Context?): Boolean {
        return if (isAndroid6()) {
            // Reports the WRITE_SETTINGS special access for the given context.
            android.provider.Settings.System.canWrite(context)
        } else {
            true
        }
    }

    /**
     * 是否授予《存储权限》
     */
    fun isGrantedStoragePermission(context: Context): Boolean {
        // From API 30 only the all-files-access grant counts; below it, both the READ and WRITE
        // external storage runtime permissions must be granted.
        return if (isAndroid11()) {
            Environment.isExternalStorageManager()
        } else {
            isGrantedPermission(
                context,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).toList()
            )
        }
    }

    /**
     * 是否授予《悬浮窗权限》
     */
    fun isGrantedWindowPermission(context: Context?): Boolean {
        return if (isAndroid6()) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * 是否拒绝了权限，并且不再显示（权限被永久拒绝）
     */
    fun isPermissionPermanentDenied(activity: Activity, permission: String): Boolean {
        // Android 6 以前, 默认拥有权限
        if (!isAndroid6()) {
            return false
        }
        // A known AndroidPermissions entry decides the platform side, but the result still also
        // needs the stored deny flag.
        if (AndroidPermissions.contains(permission)) {
            val androidPermission = AndroidPermissions.fetchPermission(permission)
            if (androidPermission != null) {
                return androidPermission.isPermissionPermanentDenied(activity) && PermissionStoreManager.isDenyByUser(permission, false)
            }
        }
        // shouldShowRequestPermissionRationale is also false before a permission was ever
        // requested, so the stored deny flag is what separates never-asked from permanently
        // denied; all three conditions must hold.
        val denied = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
        val shouldShow = activity.shouldShowRequestPermissionRationale(permission)
        val denyByUser = PermissionStoreManager.isDenyByUser(permission, false)
        return denied && !shouldShow && denyByUser
    }

    /**
     * 是否是特殊权限
     */
    internal fun isSpecialPermission(permission: String?): Boolean {
        // Matches exactly five manifest permissions, the ones granted through settings screens
        // rather than the runtime dialog; null matches none.
        return ((Manifest.permission.REQUEST_INSTALL_PACKAGES == permission || Manifest.permission.SYSTEM_ALERT_WINDOW == permission || Manifest.permission.ACCESS_NOTIFICATION_POLICY == permission || Manifest.permission.WRITE_SETTINGS == permission ||
            Manifest.permission.MANAGE_EXTERNAL_STORAGE == permission))
    }

    /**
     * 将app 启动到设置界面
     */
    fun startApplicationDetailsPage(context: Context) {
        context.startActivity(getApplicationDetailsIntent(context))
    }

    /**
     * 跳转到权限设置页，配合 isPermissionPermanentDenied 使用，可以引导用户手动授予权限
     */
    fun startPermissionSettingPage(context: Context, permission: String) {
        // Uses the entry's own request intent when it supplies one; unknown permissions, or
        // entries that return null, land on the app details page.
        val androidPermission = AndroidPermissions.fetchPermission(permission)
        if (androidPermission != null) {
            val intent = androidPermission.requestIntent(context) ?: getApplicationDetailsIntent(context)
            context.startActivity(intent)
        } else {
            context.startActivity(getApplicationDetailsIntent(context))
        }
    }

    private fun queryIntentActivities(
        packageManager: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        // Lets the Helios hook handle the PackageManager call first, passing the numeric id and
        // method descriptor through as given.
        val result = HeliosApiHook().preInvoke(
            101311,
            "android/content/pm/PackageManager",
            "queryIntentActivities",
            packageManager,
            arrayOf<Any?>(
                intent, flags
            ),
            "java.util.List",
            ExtraInfo(
                false, "(Landroid/content/Intent;I)Ljava/util/List;"
            )
        )
        // When the hook intercepts, its return value is cast and returned as is, and
        // PackageManager is not queried at all.
        if (result.isIntercept) {
            return result.returnValue as List<ResolveInfo>
        }
        return packageManager.queryIntentActivities(intent, flags)
    }

}
