/*
 * Replaces the drawable a ProgressBar shows with either a rotating loading image or a refresh icon
 * taken from app resources.
 */
package d.b.d.m.status

import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import com.quasavex.assistantphone.R

/** A Kotlin-idiomatic helper for styling a ProgressBar. */
class ProgressBarStyler(val progressBar: ProgressBar) {
    fun showRotateLoading() {
        val loadingDrawable =
            ResourcesCompat.getDrawable(progressBar.context.resources, R.drawable.connect_rotate_loading, null)
        // The same drawable fills both slots, so it shows whether the bar is indeterminate or
        // determinate. It is loaded with no theme.
        progressBar.indeterminateDrawable = loadingDrawable
        progressBar.progressDrawable = loadingDrawable
    }
    fun showRefreshLoading() {
        val refreshDrawable =
            ResourcesCompat.getDrawable(progressBar.context.resources, R.drawable.connect_icon_refresh, null)
        progressBar.indeterminateDrawable = refreshDrawable
        progressBar.progressDrawable = refreshDrawable
    }
}
