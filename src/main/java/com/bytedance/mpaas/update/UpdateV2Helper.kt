package com.bytedance.mpaas.update

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.update.UpdateCheckerService

/**
 * The app's update check, through the update checker service when the build has one.
 */
object UpdateV2Helper {
    /** Status codes reported to the listener. */
    const val STATUS_NO_UPDATE = 0
    const val STATUS_UPDATE_AVAILABLE = 1

    private const val PREFS = "update_v2_helper"
    private const val KEY_DIALOG_TRIGGERED = "user_has_triggered_update_dialog"

    interface OnUpdateStatusListener {
        fun onUpdateStatus(status: Int)
    }

    private fun checker(): UpdateCheckerService? = ServiceManager.getService(UpdateCheckerService::class.java)

    /** Whether a newer version than this one is out. */
    @JvmStatic
    fun hasUpdate(): Boolean = checker()?.isCanUpdate == true

    /** Asks the update server off the main thread (also with no listener); the listener then hears the status on it. */
    @JvmStatic
    fun checkUpdate(listener: OnUpdateStatusListener?) {
        Thread {
            val status = if (hasUpdate()) STATUS_UPDATE_AVAILABLE else STATUS_NO_UPDATE
            Handler(Looper.getMainLooper()).post { listener?.onUpdateStatus(status) }
        }.start()
    }

    /** The My page shows a badge while an update is out that the user has not been offered yet. */
    @JvmStatic
    fun isShowPersonalPageUpdateRedDot(context: Context?): Boolean {
        context ?: return false
        val triggered = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DIALOG_TRIGGERED, false)
        return hasUpdate() && !triggered
    }

    /** The user has been offered the update: the My page badge goes. */
    @JvmStatic
    fun markUserHasTriggeredUpdateDialog(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DIALOG_TRIGGERED, true).apply()
    }

    /**
     * Asks the update server now, off the main thread. On the main thread the listener then hears
     * the status, and a newer release is offered in the update dialog.
     */
    @JvmStatic
    fun forceCheckUpdate(context: Context, listener: OnUpdateStatusListener?) {
        Thread {
            val status = if (checker()?.isCanUpdate(true) == true) STATUS_UPDATE_AVAILABLE else STATUS_NO_UPDATE
            Handler(Looper.getMainLooper()).post {
                listener?.onUpdateStatus(status)
                if (status == STATUS_UPDATE_AVAILABLE) {
                    checker()?.showUpdateAvailDialog(context, null, null)
                }
            }
        }.start()
    }
}
