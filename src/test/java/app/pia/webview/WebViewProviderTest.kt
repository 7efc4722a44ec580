package app.pia.webview

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's web view provider (set by the hybrid init) makes the web pages' views: a touch in a page keeps the parent from taking the gesture. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class WebViewProviderTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }


    @Test
    fun webPageViewHoldsItsGesture() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", "https://m.example.com/page.html")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.getWebView()!!
        val asked = mutableListOf<Boolean>()
        (web.parent as ViewGroup).removeView(web)
        object : FrameLayout(activity) {
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
                asked.add(disallow)
            }
        }.addView(web)

        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(true, asked.first())
    }
}
