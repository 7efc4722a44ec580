/*
 * Routed at //spark_webview, it builds web-page launch settings from intent extras and tracks
 * category entry and stay time. createLaunchParams copies the string extras into the autowired
 * fields, then converts them to LaunchParams, falling back to url query values for loading and
 * header behaviour. onCreate reads optional SimpleTrackData, records a start time, sends
 * enter_category and updates PageTrackRecord; onDestroy sends stay_category with the elapsed time.
 * finish passes the from value on as the result code when it is set.
 */
package com.quasavex.assistant.hybrid.core.webview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.view.ViewCompat
import app.base.core.hybrid.web.view.InsetsListener
import app.hybrid.launch.LaunchParams
import tracking.stats.PageTrackRecord
import app.utils.view.ext.parseColorOrNull
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistat.tracker.SimpleTrackData
import com.quasavex.assistat.tracker.TrackData
import java.net.URL
import java.net.URLDecoder

@RouteUri("//spark_webview")
class WebViewActivity : AbstractWebActivity() {

    override fun createLaunchParams(): LaunchParams {
        url = intent.getStringExtra("url")
        backgroundColor = intent.getStringExtra("background_color")
        topbarColor = intent.getStringExtra("topbar_color")
        topbarTextColor = intent.getStringExtra("topbar_text_color")
        showLoading = intent.getStringExtra("show_loading")
        hideNavBar = intent.getStringExtra("hide_nav_bar")
        intent.getStringExtra("from")
        // The current field value, -1 unless set earlier, is the fallback when no int extra named
        // from exists.
        from = intent.getIntExtra("from", from!!)
        swipeRefreshEnable = intent.getStringExtra("key_swipe_refresh_enable")
        interceptRedirect = intent.getStringExtra("key_intercept_redirect")
        // Absent extras come back as null. showLoading then falls back to the url's show_loading
        // query value. Swipe refresh stays on unless the extra is set to something other than "1":
        // null or "1" gives true, "0" gives false. Redirect interception needs exactly "1". The
        // header refresh auto-hides unless the query has control_pull_loading=1. A null url
        // becomes an empty string.
        return LaunchParams(
            url = url ?: "",
            background = backgroundColor.parseColorOrNull(),
            topBarTextColor = topbarTextColor.parseColorOrNull(),
            topBarBackground = topbarColor.parseColorOrNull(),
            showLoading = showLoading ?: (getQueryParam(url, "show_loading")),
            hideNavBar = hideNavBar,
            swipeRefreshEnable = !(swipeRefreshEnable != null && swipeRefreshEnable != "1"),
            interceptRedirect = interceptRedirect == "1",
            autoHideHeaderRefresh = getQueryParam(url, "control_pull_loading") != "1"

        )
    }


    /**
     * Set from elapsedRealtime in onCreate and subtracted in onDestroy to get the stay time in
     * milliseconds.
     */
    private var startTime: Long = 0L
    @Autowired(name = "url")
    var url: String? = ""

    @Autowired(name = "background_color")
    var backgroundColor: String? = ""

    @Autowired(name = "topbar_color")
    var topbarColor: String? = ""

    @Autowired(name = "topbar_text_color")
    var topbarTextColor: String? = ""

    @Autowired(name = "show_loading")
    var showLoading: String? = ""

    @Autowired(name = "hide_nav_bar")
    var hideNavBar: String? = ""

    /**
     * -1 means finish sets no result code.
     */
    @Autowired(name = "from")
    var from: Int? = -1

    @Autowired(name = "key_swipe_refresh_enable")
    var swipeRefreshEnable: String? = "1"

    @Autowired(name = "key_intercept_redirect")
    var interceptRedirect: String? = "0"

    /**
     * Decodes the whole query, splits it on & and then on =, and returns the value of the first
     * pair with exactly two parts whose name matches; for ?a=1&show_loading=0 and name
     * show_loading it returns "0", while a pair like x=a=b is skipped.
     */
    fun getQueryParam(url: String?, name: String): String? {
        try {
            val query = URLDecoder.decode(URL(url).query, "UTF-8")
            val pairs = query.split("&")
            for (pair in pairs) {
                val param = pair.split("=")
                if (param.size == 2 && param[0] == name) {
                    return param[1]
                }
            }
        } catch (e: Exception) {
            // malformed url or missing query: no value
        }
        return null
    }

    private fun getSimpleTrackData(): SimpleTrackData? =
        intent.getParcelableExtra<SimpleTrackData>("key_simple_track_data")

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onCreate", true);
        super.onCreate(savedInstanceState)

        val trackData = getSimpleTrackData()
        // The start time is recorded even without track data.
        startTime = SystemClock.elapsedRealtime()
        if (trackData != null) {
            ServiceManager.getService(ITracker::class.java).track(
                "enter_category", TrackData().apply {
                    setFromCategory(trackData.fromCategory)
                    setCategoryName(trackData.categoryName)
                    setTabName(trackData.tabName)
                }.toBundle()
            )
            // PageTrackRecord's subcategory takes the category name and its category takes the tab
            // name.
            PageTrackRecord.subcategoryName = trackData.categoryName
            PageTrackRecord.categoryName = trackData.tabName
        }
        // On API 35 and above, and only when track data was passed, window insets on the root view
        // go to InsetsListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (getSimpleTrackData() != null) {
                ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener)
            }
        }
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onCreate", false);
    }


    override fun finish() {
        // The from value becomes the result code; the default -1, which equals RESULT_OK, is never
        // sent from here.
        if (from != null && from != -1) {
            setResult(from!!)
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val trackData = getSimpleTrackData()
        if (trackData != null) {
            val trackData2 = TrackData().apply {
                setFromCategory(trackData.fromCategory)
                setCategoryName(trackData.categoryName)
                setTabName(trackData.tabName)
                setStayTime(SystemClock.elapsedRealtime() - startTime)
            }
            // Stay time is milliseconds since onCreate: started at 10,000 and destroyed at 25,000
            // gives 15,000.
            ServiceManager.getService(ITracker::class.java)
                .track("stay_category", TrackData().apply {
                    setFromCategory(trackData.fromCategory)
                    setCategoryName(trackData.categoryName)
                    setTabName(trackData.tabName)
                    setStayTime(SystemClock.elapsedRealtime() - startTime)
                }.toBundle())
        }
    }
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onResume", false);
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onStart", true);
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onStart", false);

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.webview.WebViewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {

        const val FLAG_NONE = 0
    }


}
