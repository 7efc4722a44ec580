package pay.sdk.core.base.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The system keyboard of a pay page. */
object KeyboardUtils {
    /** Hides the system keyboard of the activity's focused view; other contexts have no window to hide it from. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        val activity = context as? Activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
