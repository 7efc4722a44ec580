/*
 * Starts one async job per button in a caller-supplied scope. Each job loads the button's frame
 * URIs into an AnimationDrawable and pairs the result with its button, so loads for several
 * buttons can run concurrently.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import android.graphics.drawable.AnimationDrawable

import com.quasavex.assistant.settings.bean.Button

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class BottomNavThemePreLoaderCreateConfigDefersClosure2x1(
    private val coroutineScope: CoroutineScope,
    private val application: Application
) : (Button) -> Deferred<Pair<Button, AnimationDrawable?>> {
    override fun invoke(button: Button): Deferred<Pair<Button, AnimationDrawable?>> {
        // The URI list is read before the job starts; a button without a frame resource passes an
        // empty list.
        val imageUris = button.iconResource?.frame ?: emptyList()
        // async in the given scope ties each job to that scope's cancellation and failure
        // handling.
        return coroutineScope.async {
            button to BottomNavThemePreLoader.loadDrawables(
                application,
                imageUris
            )
        }
    }
}
