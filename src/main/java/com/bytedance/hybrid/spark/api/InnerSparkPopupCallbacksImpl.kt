/*
 * Forwards popup lifecycle, window, permission, activity-result and bottom-sheet events to
 * registered ISparkPopupCallback listeners, but only when the fragment passed in is a SparkPopup.
 * Listeners are added to and removed from one shared CopyOnWriteArrayList, and each public event
 * method passes its arguments to one of two inline helpers. Notify-style events reach every
 * listener in registration order. onBackPressed and onInterceptSilentLoadPopupShow stop at the
 * first listener that returns true and report whether any did. A fragment of any other type is
 * ignored, and the boolean events then return false.
 */
package com.bytedance.hybrid.spark.api

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup
import java.util.concurrent.CopyOnWriteArrayList

class InnerSparkPopupCallbacksImpl {
    /**
     * Iteration runs over a snapshot, so a listener that registers or unregisters during a
     * dispatch causes no ConcurrentModificationException. The change only takes effect on the next
     * event. The list allows duplicates, so a listener added twice is called twice per event.
     */
    private val callbacks = CopyOnWriteArrayList<ISparkPopupCallback>()
    
    /**
     * The `is` check smart-casts the fragment, so each listener gets it typed as SparkPopup. The
     * action is crossinline because it is invoked from inside the forEach lambda rather than
     * directly.
     */
    private inline fun checkAndExecute(
        fragment: Fragment,
        crossinline action: ISparkPopupCallback.(SparkPopup) -> Unit
    ) {
        // Any fragment that is not a SparkPopup causes no listener to run.
        if (fragment is SparkPopup) {
            callbacks.forEach { it.action(fragment) }
        }
    }
    
    // Stops at the first callback that returns true.
    private inline fun checkAndExecuteWithResult(
        fragment: Fragment,
        crossinline action: ISparkPopupCallback.(SparkPopup) -> Boolean
    ): Boolean {
        if (fragment is SparkPopup) {
            for (callback in callbacks) {
                if (callback.action(fragment)) return true
            }
        }
        return false
    }
    
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        checkAndExecute(fragment) { onActivityResult(it, requestCode, resultCode, data) }
    }
    
    /**
     * A true result means some listener handled the back press; false means none did or the
     * fragment is not a SparkPopup.
     */
    fun onBackPressed(fragment: Fragment): Boolean {
        return checkAndExecuteWithResult(fragment) { onBackPressed(it) }
    }
    
    fun onConfigurationChanged(fragment: Fragment, newConfig: Configuration) {
        checkAndExecute(fragment) { onConfigurationChanged(it, newConfig) }
    }
    
    /**
     * A true result means some listener intercepted the silent-load show; later listeners are not
     * asked.
     */
    fun onInterceptSilentLoadPopupShow(fragment: Fragment, sparkContext: SparkContext): Boolean {
        return checkAndExecuteWithResult(fragment) { onInterceptSilentLoadPopupShow(it, sparkContext) }
    }
    
    fun onOutsideClickClose(fragment: Fragment) {
        checkAndExecute(fragment) { onOutsideClickClose(it) }
    }
    
    fun onPostDestroyed(fragment: Fragment) {
        checkAndExecute(fragment) { onPostDestroyed(it) }
    }
    
    fun onPostSaveInstanceState(fragment: Fragment, outState: Bundle) {
        checkAndExecute(fragment) { onPostSaveInstanceState(it, outState) }
    }
    
    fun onPostStarted(fragment: Fragment) {
        checkAndExecute(fragment) { onPostStarted(it) }
    }
    
    fun onPostStopped(fragment: Fragment) {
        checkAndExecute(fragment) { onPostStopped(it) }
    }
    
    fun onPreDestroyed(fragment: Fragment) {
        checkAndExecute(fragment) { onPreDestroyed(it) }
    }
    
    fun onPreSaveInstanceState(fragment: Fragment, outState: Bundle) {
        checkAndExecute(fragment) { onPreSaveInstanceState(it, outState) }
    }
    
    fun onPreStarted(fragment: Fragment) {
        checkAndExecute(fragment) { onPreStarted(it) }
    }
    
    fun onPreStopped(fragment: Fragment) {
        checkAndExecute(fragment) { onPreStopped(it) }
    }
    
    fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        checkAndExecute(fragment) { onRequestPermissionsResult(it, requestCode, permissions, grantResults) }
    }
    
    /**
     * The bottom-sheet view and slide offset are passed through to every listener unchanged.
     */
    fun onSlide(
        fragment: Fragment,
        bottomSheet: View,
        slideOffset: Float
    ) {
        checkAndExecute(fragment) { onSlide(it, bottomSheet, slideOffset) }
    }
    
    fun onSparkPopupDismissed(fragment: Fragment) {
        checkAndExecute(fragment) { onSparkPopupDismissed(it) }
    }
    
    fun onSparkPopupPostCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        checkAndExecute(fragment) { onSparkPopupPostCreateView(it, inflater, container, savedInstanceState) }
    }
    
    fun onSparkPopupPostPaused(fragment: Fragment) {
        checkAndExecute(fragment) { onSparkPopupPostPaused(it) }
    }
    
    fun onSparkPopupPostResumed(fragment: Fragment) {
        checkAndExecute(fragment) { onSparkPopupPostResumed(it) }
    }
    
    fun onSparkPopupPostViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        checkAndExecute(fragment) { onSparkPopupPostViewCreated(it, view, savedInstanceState) }
    }
    
    fun onSparkPopupPreCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        checkAndExecute(fragment) { onSparkPopupPreCreateView(it, inflater, container, savedInstanceState) }
    }
    
    fun onSparkPopupPrePaused(fragment: Fragment) {
        checkAndExecute(fragment) { onSparkPopupPrePaused(it) }
    }
    
    fun onSparkPopupPreResumed(fragment: Fragment) {
        checkAndExecute(fragment) { onSparkPopupPreResumed(it) }
    }
    
    fun onSparkPopupPreViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        checkAndExecute(fragment) { onSparkPopupPreViewCreated(it, view, savedInstanceState) }
    }
    
    /**
     * newState is forwarded as received; this class does not interpret its value.
     */
    fun onStateChanged(fragment: Fragment, bottomSheet: View, newState: Int) {
        checkAndExecute(fragment) { onStateChanged(it, bottomSheet, newState) }
    }
    
    fun onViewAttachedToWindow(fragment: Fragment) {
        checkAndExecute(fragment) { onViewAttachedToWindow(it) }
    }
    
    fun onViewDetachedFromWindow(fragment: Fragment) {
        checkAndExecute(fragment) { onViewDetachedFromWindow(it) }
    }
    
    fun onWindowFocusChanged(fragment: Fragment, hasFocus: Boolean) {
        checkAndExecute(fragment) { onWindowFocusChanged(it, hasFocus) }
    }
    
    /**
     * There is no duplicate check, so registering the same instance again makes it receive each
     * event once more.
     */
    fun registerSparkPopupLifecycleCallbacks(callback: ISparkPopupCallback) {
        callbacks.add(callback)
    }
    
    /**
     * This removes only the first matching entry and does nothing if the callback was never
     * registered. A listener registered twice needs two calls to be fully removed.
     */
    fun unRegisterSparkPopupLifecycleCallbacks(callback: ISparkPopupCallback) {
        callbacks.remove(callback)
    }
}
