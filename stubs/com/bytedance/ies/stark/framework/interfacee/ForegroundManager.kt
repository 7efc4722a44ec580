// Stand-in for the dev tool's app foreground tracker: counts started activities and tells listeners when the app
// enters the foreground or the background.
package com.bytedance.ies.stark.framework.interfacee

import com.bytedance.ies.stark.framework.listener.OnApplicationBackgroundListener
import com.bytedance.ies.stark.framework.listener.OnApplicationForegroundListener
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class ForegroundManager {
    private val foregroundListeners = CopyOnWriteArrayList<OnApplicationForegroundListener>()
    private val backgroundListeners = CopyOnWriteArrayList<OnApplicationBackgroundListener>()
    private var started = 0

    val isForeground: Boolean get() = started > 0

    fun addListener(listener: OnApplicationForegroundListener) = foregroundListeners.add(listener)

    fun addListener(listener: OnApplicationBackgroundListener) = backgroundListeners.add(listener)

    fun onActivityStarted(context: Context) {
        if (started++ == 0) foregroundListeners.forEach { it.onApplicationForeground(context) }
    }

    fun onActivityStopped(context: Context) {
        if (started > 0 && --started == 0) backgroundListeners.forEach { it.onApplicationBackground(context) }
    }
}
