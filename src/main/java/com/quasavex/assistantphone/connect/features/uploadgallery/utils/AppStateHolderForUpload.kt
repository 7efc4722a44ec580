package com.quasavex.assistantphone.connect.features.uploadgallery.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A single shared observer, so every lifecycle it is registered with drives the same handler.
 */
object AppStateHolderForUpload : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            // Each ON_STOP creates a fresh IO scope that is not tied to the owner, so the work
            // outlives the stop.
            Lifecycle.Event.ON_STOP -> {
                // Start the background upload work once the app leaves the foreground.
                CoroutineScope(Dispatchers.IO).launch {
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
