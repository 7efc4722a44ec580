/*
 * Converts dp to pixels and measures the screen, the visible window area and the navigation bar.
 * Lookups prefer the window of the top activity from HybridKit and fall back to the system display
 * metrics when there is none. The fallback order is the visible frame of that window, then the
 * real display size of that window, then the system resource metrics.
 */
package com.bytedance.lynx.spark.schema.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window
import com.bytedance.lynx.hybrid.HybridKit

object ResUtil {

    /**
     * Added before truncation to Int, so the pixel value rounds to the nearest whole number
     * instead of rounding down.
     */
    private const val DIP_UPPER = 0.5f

    /**
     * Starts from the framework bool resource, then lets the qemu.hw.mainkeys property override
     * it: "1" forces false and "0" forces true. Any other value, or a reflection failure, keeps
     * the resource result. A null context gives false unless the property is "0".
     */
    private fun checkDeviceHasNavigationBar(context: Context?): Boolean {
        var hasNavigationBar = false
        val rs = context?.let { it.resources }
        var id = rs?.let { it.getIdentifier("config_showNavigationBar", "bool", "android") } ?: 0
        if (id > 0 && rs?.let { it.getBoolean(id) } ?: false) {
            hasNavigationBar = true
        }
        // The qemu.hw.mainkeys system property overrides the resource setting
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }
        return hasNavigationBar
    }

    @JvmStatic
    fun dp2Px(dpValue: Float): Int {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28 px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + DIP_UPPER).toInt()
    }

    @JvmStatic
    fun getAvailableScreenHeight(): Int {
        val activity = HybridKit.getTopActivity()
        return if (activity == null) {
            getRealScreenHeight()
        } else {
            getAvailableScreenHeight(activity.window)
        }
    }

    @JvmStatic
    fun getAvailableScreenWidth(): Int {
        val activity = HybridKit.getTopActivity()
        if (activity == null) {
            return getRealScreenWidth()
        }
        val rect = Rect()
        // The visible display frame leaves out the areas covered by system windows, so this width
        // can be smaller than the real screen width.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return (rect.right - rect.left)
    }

    private fun getRealDisplayMetrics(window: Window?): DisplayMetrics {
        val display = window?.windowManager?.defaultDisplay
        val dm = DisplayMetrics()
        // If the window has no display, the metrics keep their zero defaults.
        display?.getRealMetrics(dm)
        return dm
    }

    @JvmStatic
    fun getRealScreenHeight(window: Window? = null): Int {
        // An explicit window takes precedence over the top activity's window. If there is neither,
        // the height comes from the system resources.
        return (window ?: HybridKit.getTopActivity()?.window)?.let {
            getRealDisplayMetrics(it).heightPixels
        } ?: getScreenHeight()
    }

    @JvmStatic
    fun getRealScreenWidth(window: Window? = null): Int {
        return (window ?: HybridKit.getTopActivity()?.window)?.let {
            getRealDisplayMetrics(it).widthPixels
        } ?: getScreenWidth()
    }

    @JvmStatic
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    @JvmStatic
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getNavigationBarHeight(context: Context?): Int {
        if (!checkDeviceHasNavigationBar(context)) {
            return 0
        }
        val rs = context?.resources
        val id = rs?.getIdentifier("navigation_bar_height", "dimen", "android") ?: 0
        return if (id > 0) {
            rs?.getDimensionPixelSize(id) ?: 0
        } else 0
    }

    @JvmStatic
    fun getAvailableScreenHeight(window: Window?, activity: Activity? = null): Int {
        val rect = Rect()
        (window ?: activity?.window)?.decorView?.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }
}
