package app.assistant.content.hybrid.web

import android.app.Activity
import android.view.View
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * The web view's back button: goes back in the page's history, or closes the page at its start.
 */
class BackButtonListener(private val web: PicoWebView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!web.goBackIfPossible()) {
            (web.context as? Activity)?.finish()
        }
    }
}
