// Stand-in for the privacy SDK's exit-reason reader: logs why the app's last process ended (API 30+).
package com.bytedance.helios.sdk.appexit

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.Logger
import com.bytedance.helios.sdk.HeliosEnvImpl

object AppExitReasonManager {
    private var read = false

    fun onNewSettings(settings: SettingsModel) {
        if (read || Build.VERSION.SDK_INT < 30) return
        read = true
        val context = HeliosEnvImpl.get().application ?: return
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        manager.getHistoricalProcessExitReasons(context.packageName, 0, 1).firstOrNull()?.let {
            Logger.i("Helios-AppExit", "last exit reason=${it.reason} ${it.description}")
        }
    }
}
