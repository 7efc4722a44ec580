/*
 * Reacts to lifecycle events of whatever owner it is registered with. On start and on stop it
 * launches a cache task on the IO dispatcher, and on stop it also asks the log reporter to upload.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.alog.report.ALogReporter
import app.phone.gallery.cache.OnAppBackgroundTask
import app.phone.gallery.cache.OnAppStartTask
import com.bytedance.android.standard.tools.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppStateHolderForConnect : LifecycleEventObserver {
    var isAppActive = false

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                Logger.d("AppStateHolderForConnect", "onAppStart")
                CoroutineScope(Dispatchers.IO).launch {
                    OnAppStartTask().execute()
                }
            }

            Lifecycle.Event.ON_STOP -> {
                CoroutineScope(Dispatchers.IO).launch {
                    OnAppBackgroundTask().execute()
                }
                // Runs on the calling thread right after the background task is launched, so it
                // does not wait for that task to finish.
                ALogReporter.uploadAlog()
            }

            else -> {}
        }
    }
}
