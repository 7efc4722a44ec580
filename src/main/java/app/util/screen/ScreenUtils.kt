/*
 * Gives the screen size in pixels and converts dp to pixels, using the Application's display
 * metrics. Each entry point takes the Application from ContextHolder, or else calls
 * ActivityThread.currentApplication by reflection and stores the result there. It throws if the
 * holder is still null afterwards. Width and height are read once on first access and cached, so
 * later display changes do not show in them.
 */
package app.util.screen

import android.app.Application
import app.context.ContextHolder
import java.lang.reflect.InvocationTargetException

object ScreenUtils {
    private val screenWidth by lazy {
        getScreenPixels(true)
    }
    private val screenHeight by lazy {
        getScreenPixels(false)
    }

    private fun getScreenPixels(
        isWidth: Boolean
    ): Int {
        // 默认返回当前手机的宽和高的px值
        val applicationContext = ContextHolder.applicationContext ?: run {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentApplicationMethod =
                    activityThreadClass.getMethod("currentApplication")
                ContextHolder.applicationContext =
                    currentApplicationMethod.invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        }
        val metrics = applicationContext.resources.displayMetrics
        // The pixel counts follow the display configuration at the moment of the first read.
        return if (isWidth) metrics.widthPixels else metrics.heightPixels
    }

    val width: Int
        get() = screenWidth

    val height: Int
        get() = screenHeight

    /**
     * Declared to throw, so Java callers must handle the case where no Application can be found.
     */
    @Throws(Exception::class)
    fun dpToPx(dp: Float): Float {
        // Converts DP unit to Pixel
        val resources = (ContextHolder.applicationContext ?: run {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentApplicationMethod =
                    activityThreadClass.getMethod("currentApplication")
                ContextHolder.applicationContext =
                    currentApplicationMethod.invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        }).resources
        val density = resources.displayMetrics.density
        // Adds 0.5 without rounding, so a caller that truncates to Int gets rounding. 10 dp at
        // density 2.625 gives 26.75, which truncates to 26; at density 2.75 it gives 28.0.
        return (dp * density + 0.5f)
    }
}
