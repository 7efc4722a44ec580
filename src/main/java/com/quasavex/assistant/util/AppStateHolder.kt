/*
 * Singleton lifecycle observer that records the start and stop events of whatever lifecycle it is
 * registered with into a nullable LiveData, so callers can observe changes or read the last state
 * synchronously.
 */
package com.quasavex.assistant.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bytedance.android.standard.tools.logging.Logger

object AppStateHolder: LifecycleEventObserver {

    /**
     * 是否处于前台：ON_START 时置为 true，ON_STOP 时置为 false。
     */
    @JvmField
    val foregroundLiveData = androidx.lifecycle.MutableLiveData<Boolean?>(null)
    /**
     * Null means no start or stop event has arrived yet, and that reads as background.
     */
    fun isAppInForeground() = foregroundLiveData.value ?: false

    override fun onStateChanged(owner: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        Logger.i("AppStateHolder", "state = $event")
        when (event) {
            Lifecycle.Event.ON_START -> {
                foregroundLiveData.value = true
            }
            Lifecycle.Event.ON_STOP -> {
                foregroundLiveData.value = false
            }
            else-> {}
        }
    }
}
