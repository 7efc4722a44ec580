/*
 * Makes a window draw behind transparent system bars with dark bar icons, all in the constructor,
 * so building one instance is enough. On Android 15 (API 35) and later, it only logs and leaves
 * the window unchanged. setInsetsListener hands the caller the insets that now overlap content.
 */
package app.window

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.android.standard.tools.logging.Logger

class EdgeToEdgeController(private val window: Window) {

    private val insetsController = WindowInsetsControllerCompat(window, window.decorView)

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Logger.i("WindowEdgeController", "applyEdgeToEdge")
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setNavigationBarColor(Color.TRANSPARENT)
            window.setStatusBarColor(Color.TRANSPARENT)
            // Light appearance means dark icons, which stay readable over light content behind the
            // transparent bars.
            insetsController.isAppearanceLightNavigationBars = true
            insetsController.isAppearanceLightStatusBars = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // This mode exists from API 28; it lets content extend into display cutouts on the
                // short edges.
                window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } else {
            Logger.i("WindowEdgeController", "sdk >= 35, do nothing")
        }
    }

    fun setInsetsListener(listener: OnApplyWindowInsetsListener) {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, listener)
    }

}
