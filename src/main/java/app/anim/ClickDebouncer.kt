package app.anim

import android.view.View

/**
 * A click listener that lets through one click per 500 ms, so a double tap does not start an
 * action twice; subclasses act in doClick.
 */
abstract class ClickDebouncer : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (lastClickTime > 0 && now - lastClickTime in 0 until 500) {
            return
        }
        lastClickTime = now
        doClick(v)
    }

    abstract fun doClick(view: View)
}
