package app.utils

import android.view.View

/** Takes the view out of the layout (GONE). */
fun View.hideView() {
    visibility = View.GONE
}
