/*
 * Measures the screen's pixel height and width on first use and caches them in process-wide state.
 * Each getter returns its cached value once it is positive. Otherwise it measures through the
 * given context, and it returns 0 when no context is given or measuring fails.
 */
package com.bytedance.ies.xbridge.info

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * 获取屏幕尺寸
 **/
object ScreenUtils {
    /**
     * -1 means not yet measured. Any value that is not positive makes the next getter call try
     * again.
     */
    private var screenHeight = -1
    private var screenWidth = -1

    /**
     * Reads the screen size into the cached screenHeight and screenWidth.
     */
    private fun initScreenSize(context: Context) {
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm != null) {
                val display = wm.defaultDisplay
                val point = Point()
                if (display != null) {
                    // getRealSize gives the full display size, including areas taken by system
                    // bars.
                    display.getRealSize(point)
                    screenHeight = point.y
                    screenWidth = point.x
                } else {
                    // With no display, the cache stays unset, so the getters return 0 now and
                    // retry on a later call.
                    return
                }
            } else {
                // Without a WindowManager, the resource display metrics supply the size instead.
                val dm = context.resources.displayMetrics
                screenHeight = dm.heightPixels
                screenWidth = dm.widthPixels
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Return the height of screen, in pixel
     */
    fun getScreenHeight(context: Context?): Int {
        if (screenHeight > 0) return screenHeight
        if (context == null) return 0
        initScreenSize(context)
        return if (screenHeight > 0) screenHeight else 0
    }

    /**
     * Return the width of screen, in pixel
     */
    fun getScreenWidth(context: Context?): Int {
        if (screenWidth > 0) return screenWidth
        if (context == null) return 0
        initScreenSize(context)
        return if (screenWidth > 0) screenWidth else 0
    }
}
