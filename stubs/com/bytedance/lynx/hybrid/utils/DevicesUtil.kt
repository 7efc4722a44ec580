// Stand-in for the hybrid kit's device facts handed to pages as global props.
package com.bytedance.lynx.hybrid.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import android.view.accessibility.AccessibilityManager
import java.util.Locale

object DevicesUtil {
    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?, cache: Boolean = false): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context?, cache: Boolean = false): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun px2dp(px: Int, context: Context?): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return (px / density + 0.5f).toInt()
    }

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getPlatform(): String = "android"

    @JvmStatic
    fun getSystem(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun isLowPowerMode(context: Context?): Boolean =
        (context?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

    @JvmStatic
    fun isTalkBackEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isTouchExplorationEnabled == true

    @JvmStatic
    fun isPad(context: Context?): Boolean {
        val layout = context?.resources?.configuration?.screenLayout ?: return false
        return (layout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
