package app.assistant.content.hybrid.web

import android.view.MotionEvent
import android.view.View
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Keeps a touched web view from handing its gestures to the pull-to-refresh around it while the
 * page is scrolled down.
 */
class WebTouchListener(private val web: PicoWebView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val view = web.webView ?: return false
        web.setCanGoBack(view.scrollY == 0)
        return false
    }
}
