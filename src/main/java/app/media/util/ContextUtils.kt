package app.media.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Checks on the context a page runs in, and the system settings pages it opens.
 */
object ContextUtils {
    /** Whether the activity can still show UI: present, not finishing and not destroyed. */
    @JvmStatic
    fun checkActivity(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Opens the system page of this app's notification settings. */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
