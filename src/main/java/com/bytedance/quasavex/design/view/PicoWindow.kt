/*
 * Reads, through reflection, the views and their window layout params that the platform's
 * WindowManagerGlobal singleton holds for this process. The class, its getInstance result and the
 * two fields are each resolved on first use and cached. If the class lookup fails, every later
 * step yields null and both getters return an empty list. Any failure while reading is logged and
 * also yields an empty list.
 */
package com.bytedance.quasavex.design.view

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import com.bytedance.android.standard.tools.logging.Logger
import java.lang.reflect.Field

object PicoWindow {
    val TAG = "PicoWindow"

    /**
     * A failed lookup returns null here instead of throwing, so null is what gets cached.
     */
    private val windowManagerClass: Class<*>? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (t: Throwable) {
            Logger.w(TAG, "windowManagerClass ${t.message}")
            return@lazy null
        }
    }

    private val windowManagerInstance: Any? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.run {
            val m = getMethod("getInstance")
            m.invoke(null)
        }
    }

    /**
     * The field is not public, so it must be made accessible before it can be read.
     */
    private val mViewsField: Field? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.run {
            val field = getDeclaredField("mViews")
            field.isAccessible = true
            field
        }
    }

    private val mParams: Field? by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.run {
            val params = getDeclaredField("mParams")
            params.isAccessible = true
            params
        }
    }

    /**
     * 跨进程反射拿不到，需要自行添加逻辑
     */
    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getParams(): List<WindowManager.LayoutParams> {
        try {
            val instance = windowManagerInstance ?: return ArrayList()
            val params = mParams ?: return ArrayList()
            // Only the ArrayList class is checked at run time; a value of another class throws and
            // is caught below, while the element type is not checked.
            @Suppress("UNCHECKED_CAST")
            return params.get(instance) as ArrayList<WindowManager.LayoutParams>
        } catch (t: Throwable) {
            Logger.w(TAG, "getParams ${t.message}")
        }
        return ArrayList()
    }

    /**
     * 跨进程反射拿不到，需要自行添加逻辑
     */
    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getViews(): List<View> {
        try {
            val instance = windowManagerInstance ?: return ArrayList()
            val views = mViewsField ?: return ArrayList()
            @Suppress("UNCHECKED_CAST")
            return views.get(instance) as ArrayList<View>
        } catch (t: Throwable) {
            Logger.w(TAG, "getViews ${t.message}")
        }
        return ArrayList()
    }
}
