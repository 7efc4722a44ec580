package com.quasavex.assistant.hybrid.core.webview

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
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

/** Job: the Spark web page (route //spark_webview) opens its url and shows the page's state in its bars. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class WebViewActivityTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }


    private fun open(url: String, vararg extras: Pair<String, String>): WebViewActivity {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", url)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun pageLoadsItsUrlAndShowsItsTitleInTheTopBar() {
        val url = "https://m.example.com/event.html"
        val activity = open(url, "topbar_color" to "#FF0000")
        val web = activity.getWebView()!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        web.extendableWebViewClient.onPageStarted(web, url, null)
        web.extendableWebChromeClient.onReceivedTitle(web, "Spring event")
        web.extendableWebViewClient.onPageFinished(web, url)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.binding.swipeRefresh.visibility)
        assertEquals(View.GONE, activity.binding.placeHolder.visibility)
        assertEquals("Spring event", activity.binding.topBar.title.text.toString())
        assertEquals(Color.RED, (activity.binding.topBar.root.background as ColorDrawable).color)
    }

    @Test
    fun unknownHostShowsTheNoNetworkPlaceholderAndHideNavBarHidesTheBar() {
        val url = "https://nowhere.example/page.html"
        val activity = open(url, "hide_nav_bar" to "1")
        val web = activity.getWebView()!!
        web.extendableWebViewClient.onPageStarted(web, url, null)
        web.extendableWebViewClient.onReceivedError(web, mainFrame(url), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        })
        web.extendableWebViewClient.onPageFinished(web, url)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.binding.placeHolder.visibility)
        assertEquals(View.GONE, activity.binding.swipeRefresh.visibility)
        assertEquals(View.GONE, activity.binding.topBar.root.visibility)
    }

    @Test
    fun aSubresourceThatFailsItsHostLookupLeavesTheLoadedPageShown() {
        val url = "https://m.example.com/event.html"
        val activity = open(url)
        val web = activity.getWebView()!!
        web.extendableWebViewClient.onPageStarted(web, url, null)
        val image = object : WebResourceRequest by mainFrame("https://img.nowhere.example/a.png") {
            override fun isForMainFrame() = false
        }
        web.extendableWebViewClient.onReceivedError(web, image, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        })
        web.extendableWebViewClient.onPageFinished(web, url)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.binding.swipeRefresh.visibility)
        assertEquals(View.GONE, activity.binding.placeHolder.visibility)
    }
}
