// Stand-in for the Spark container's popup life cycle hooks an app registers.
package com.bytedance.hybrid.spark.api

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup

interface ISparkPopupCallback {
    fun onActivityResult(popup: SparkPopup, requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onBackPressed(popup: SparkPopup): Boolean = false
    fun onConfigurationChanged(popup: SparkPopup, newConfig: Configuration) {}
    fun onInterceptSilentLoadPopupShow(popup: SparkPopup, sparkContext: SparkContext): Boolean = false
    fun onOutsideClickClose(popup: SparkPopup) {}
    fun onPreStarted(popup: SparkPopup) {}
    fun onPostStarted(popup: SparkPopup) {}
    fun onPreStopped(popup: SparkPopup) {}
    fun onPostStopped(popup: SparkPopup) {}
    fun onPreDestroyed(popup: SparkPopup) {}
    fun onPostDestroyed(popup: SparkPopup) {}
    fun onPreSaveInstanceState(popup: SparkPopup, outState: Bundle) {}
    fun onPostSaveInstanceState(popup: SparkPopup, outState: Bundle) {}
    fun onRequestPermissionsResult(popup: SparkPopup, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    fun onSlide(popup: SparkPopup, bottomSheet: View, slideOffset: Float) {}
    fun onStateChanged(popup: SparkPopup, bottomSheet: View, newState: Int) {}
    fun onSparkPopupDismissed(popup: SparkPopup) {}
    fun onSparkPopupPreCreateView(popup: SparkPopup, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}
    fun onSparkPopupPostCreateView(popup: SparkPopup, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}
    fun onSparkPopupPreViewCreated(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {}
    fun onSparkPopupPostViewCreated(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {}
    fun onSparkPopupPreResumed(popup: SparkPopup) {}
    fun onSparkPopupPostResumed(popup: SparkPopup) {}
    fun onSparkPopupPrePaused(popup: SparkPopup) {}
    fun onSparkPopupPostPaused(popup: SparkPopup) {}
    fun onViewAttachedToWindow(popup: SparkPopup) {}
    fun onViewDetachedFromWindow(popup: SparkPopup) {}
    fun onWindowFocusChanged(popup: SparkPopup, hasFocus: Boolean) {}
}
