package common.ui.view.click

import android.view.View

/** Click listeners that let one tap through and drop the repeats of a double tap. */
object ClickUtils {
    private const val INTERVAL = 500L

    @JvmStatic
    fun setClickListener(view: View?, onClick: (View) -> Unit) {
        var lastClick = 0L
        view?.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClick >= INTERVAL) {
                lastClick = now
                onClick(it)
            }
        }
    }
}
