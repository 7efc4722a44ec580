/*
 * Fans Activity events out to every listener registered in callbacks, in registration order. Most
 * dispatch methods go through checkAndExecute, which forwards only when the activity is a
 * SparkActivity and does nothing otherwise. onBackPressed uses the short-circuiting variant, so
 * the first listener that returns true ends the loop. The two context methods skip the type check:
 * attachBaseContext notifies listeners for any activity, and attachPreBaseContext passes one
 * context through each listener in turn.
 */
package com.bytedance.hybrid.spark.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.bytedance.hybrid.spark.page.SparkActivity

import java.util.concurrent.CopyOnWriteArrayList

internal class InnerSparkActivityCallbacksImpl {
    /**
     * Iteration reads a snapshot of this list, so a listener that registers or unregisters during
     * dispatch causes no ConcurrentModificationException, and the change applies from the next
     * dispatch on.
     */
    private val callbacks = CopyOnWriteArrayList<ISparkActivityCallback>()

    // The enabled flag is accepted but not consulted; callbacks run for any SparkActivity.
    private fun checkAndExecute(activity: Activity, enabled: Boolean = true, block: (ISparkActivityCallback, SparkActivity) -> Unit) {
        (activity as? SparkActivity)?.let { sparkActivity ->
            for (callback in callbacks) {
                // An exception thrown here stops the loop, so later listeners miss the event and
                // the exception reaches the caller.
                block.invoke(callback, sparkActivity)
            }
        }
    }

    // Returns true as soon as one callback reports that it handled the event.
    private fun checkAndExecuteWithResult(activity: Activity, enabled: Boolean = true, block: (ISparkActivityCallback, SparkActivity) -> Boolean): Boolean {
        (activity as? SparkActivity)?.let { sparkActivity ->
            for (callback in callbacks) {
                // Listeners after the first that returns true are never called for this event, so
                // registration order decides which one gets the chance.
                if (block.invoke(callback, sparkActivity)) {
                    return true
                }
            }
        }
        // Reached for a non-SparkActivity, an empty list, or when every listener returned false.
        return false
    }

    /**
     * There is no SparkActivity check here, so listeners get this call for whatever activity is
     * passed in.
     */
    fun attachBaseContext(newBase: Context?, activity: Activity) {
        callbacks.forEach {
            it.attachBaseContext(newBase, activity)
        }
    }

    /**
     * With no listeners, newBase comes back unchanged.
     */
    fun attachPreBaseContext(newBase: Context?): Context? {
        var base = newBase
        callbacks.forEach {
            // Each listener receives the previous listener's result: with A then B registered, the
            // return value is B(A(newBase)). A null from one listener is handed to the next as is.
            base = it.attachPreBaseContext(base)
        }
        return base
    }

    fun finish(activity: Activity) {
        checkAndExecute(activity) { callback, _ ->
            callback.finish()
        }
    }

    fun finishWithReason(activity: Activity, isByUser: Boolean) {
        checkAndExecute(activity) { callback, _ ->
            callback.finishWithReason(isByUser)
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        checkAndExecute(activity) { callback, _ ->
            callback.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * True means some listener claimed the back press; false comes from the cases listed in
     * checkAndExecuteWithResult.
     */
    fun onBackPressed(activity: Activity): Boolean {
        return checkAndExecuteWithResult(activity) { callback, sparkActivity ->
            callback.onBackPressed(sparkActivity)
        }
    }

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onConfigurationChanged(sparkActivity, newConfig)
        }
    }

    fun onContentChanged(activity: Activity) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onContentChanged(sparkActivity)
        }
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onRequestPermissionsResult(sparkActivity, requestCode, permissions, grantResults)
        }
    }

    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        checkAndExecute(activity) { callback, _ ->
            callback.onRestoreInstanceState(savedInstanceState)
        }
    }

    fun onSparkActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onActivityPostCreated(sparkActivity, savedInstanceState)
        }
    }

    fun onSparkActivityPostDestroyed(activity: Activity) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onActivityPostDestroyed(sparkActivity)
        }
    }

    fun onSparkActivityPostPaused(activity: Activity) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onActivityPostPaused(sparkActivity)
        }
    }

    fun onSparkActivityPostResumed(activity: Activity) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onActivityPostResumed(sparkActivity)
        }
    }

    fun onSparkActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        checkAndExecute(activity) { callback, sparkActivity ->
            callback.onActivityPostSaveInstanceState(sparkActivity, outState)
        }
    }

    fun onSparkActivityPostStarted(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPostStarted(sparkActivity)
        }
    }

    fun onSparkActivityPostStopped(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPostStopped(sparkActivity)
        }
    }

    fun onSparkActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Passing true here matches the default value used by the other dispatchers.
        checkAndExecute(activity, true){ callback, sparkActivity ->
            callback.onActivityPreCreated(sparkActivity, savedInstanceState)
        }
    }

    fun onSparkActivityPreDestroyed(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPreDestroyed(sparkActivity)
        }
    }

    fun onSparkActivityPrePaused(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPrePaused(sparkActivity)
        }
    }

    fun onSparkActivityPreResumed(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPreResumed(sparkActivity)
        }
    }

    fun onSparkActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPreSaveInstanceState(sparkActivity, outState)
        }
    }

    fun onSparkActivityPreStarted(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPreStarted(sparkActivity)
        }
    }

    fun onSparkActivityPreStopped(activity: Activity) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onActivityPreStopped(sparkActivity)
        }
    }

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        checkAndExecute(activity){ callback, sparkActivity ->
            callback.onWindowFocusChanged(sparkActivity, hasFocus)
        }
    }

    /**
     * Nothing prevents adding the same listener twice, and a duplicate is then called twice per
     * event.
     */
    fun registerSparkActivityLifecycleCallbacks(callback: ISparkActivityCallback) {
        callbacks.add(callback)
    }

    fun unRegisterSparkActivityLifecycleCallbacks(callback: ISparkActivityCallback) {
        // Removes only the first matching entry, so a listener added twice keeps one registration.
        // Removing an unregistered listener changes nothing.
        callbacks.remove(callback)
    }
}
