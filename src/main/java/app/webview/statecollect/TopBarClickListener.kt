package app.webview.statecollect

import android.view.View
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity

/**
 * The top bar's back button: goes back in the page's history, or closes the page.
 */
class TopBarClickListener(private val activity: AbstractWebActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
