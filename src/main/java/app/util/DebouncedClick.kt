package app.util

import android.view.View
import app.anim.ClickDebouncer

/** Sets a click listener that lets one click through per 500 ms (see ClickDebouncer). */
fun View.setDebouncedClick(action: (View) -> Unit) {
    setOnClickListener(object : ClickDebouncer() {
        override fun doClick(view: View) {
            action(view)
        }
    })
}
