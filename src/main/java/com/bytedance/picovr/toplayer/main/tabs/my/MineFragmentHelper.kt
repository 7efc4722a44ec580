/*
 * Helper object for the mine tab that gates navigation behind login, sends URLs either to the
 * schema handler or to the web view page, and reports tracking events for user-center entries.
 * Most entry points take a nullable activity and act only while it is alive. They build a
 * SimpleTrackData and pass the URL to openBrowserWithLogin, which defers through actionWithLogin.
 * When the user is logged out, loginWithTrack records a login event and starts login, and the
 * pending action runs from onLoginSuccess. Other helpers map menu keys to strings, compute an
 * easing height, and decide from locale and settings whether customer service is shown.
 */
package com.bytedance.picovr.toplayer.main.tabs.my

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.bytedance.quasavex.toplayer.main.utils.ClickUtils
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistantphone.R
import com.quasavex.assistat.tracker.SimpleTrackData
import app.util.text.TextHelper
import app.core2.UserSession
import app.core2.TestModeManager
import app.device.feature.DeviceTracker
import app.device.feature.FeatureType
import app.bridge.tracking.EventReporter
import tracking.stats.LogInTracker
import tracking.stats.PageTrackRecord
import app.devtools.HybridManager
import app.url.config.UrlConfigUtil
import app.network.util.NetworkUtils2
import lib.ui.ext.activity.appendLogParams
import lib.ui.ext.activity.runIfActivityAlive
import java.util.Locale
import kotlin.math.exp

object MineFragmentHelper {
    private const val TAG = "MineFragmentHelper"

    /**
     * The routing choice is made inside the deferred action, so nothing opens until the user is
     * logged in. The track data reaches only the web view route; the schema branch ignores it.
     */
    internal fun openBrowserWithLogin(activity: FragmentActivity, url: String, data: SimpleTrackData) {
        actionWithLogin {
            // App schemas go through the router service, everything else opens in the web view
            if (HybridManager.isLynxRouteUrl(url) || url.startsWith("pico8641://")
                || url.startsWith("pico318091://") || url.startsWith("sslocal://")) {
                ServiceManager.getService(IUriService::class.java).handleSchema(activity, url)
            } else {
                SmartRouter.buildRoute(activity, "//webview")
                    .withParam("url", url).withParam("key_simple_track_data", data).open()
            }
        }
    }

    /**
     * Reports with the MineTab page and a false flag. openRouteFromSettings calls this before
     * opening the route.
     */
    internal fun trackFuncClick(feature: FeatureType, tracker: DeviceTracker) {
        tracker.trackClickFunction(feature.value, DeviceTracker.Page.MineTab,
            false)
    }

    /**
     * Counterpart of trackFuncClick with the same page and flag. It is called after the route is
     * opened.
     */
    internal fun trackFuncEnter(feature: FeatureType, tracker: DeviceTracker) {
        tracker.trackEnterFunction(feature.value, DeviceTracker.Page.MineTab,
            false)
    }

    /**
     * When logged in, the action runs synchronously. Otherwise it runs only from onLoginSuccess,
     * so a login that does not succeed never runs it.
     */
    fun actionWithLogin(action: () -> Unit) {
        if (ServiceManager.getService(IServiceLogin::class.java).isUserLogin) {
            action()
        } else {
            loginWithTrack(object : LoginFlowListener {
                override fun onLoginSuccess() {
                    action()
                }
            })
        }
    }

    /**
     * Rises from 0 at x = 0 toward 76 without reaching it. For x = 0.2, exp(-1) is about 0.368,
     * giving 76 - 27.96 = 48.04. For x = 1 the result is about 75.49. A negative x gives a
     * negative result.
     */
    fun calculateExponentialValue(x: Float): Float {
        val maxHeight = 76f
        return maxHeight - exp(-5 * x) * maxHeight
    }

    /**
     * Any key not listed returns an empty string rather than throwing.
     */
    fun getStringFromKey(context: Context, key: String): String {
        return when (key) {
            "my_collection" -> context.getString(R.string.my_homepage_menu_item_title_collect)
            "order_list" -> context.getString(R.string.subscribe_manage)
            "exchange" -> context.getString(R.string.Exchange_Center)
            "application_management" -> context.getString(R.string.mycenter_item_title_app_management)
            "coupon" -> context.getString(R.string.menu_coupon)
            "payment_manage" -> context.getString(R.string.menu_payment_management)
            "customer_service" -> context.getString(R.string.mycenter_item_title_customer_service)
            "cast" -> context.getString(R.string.connect_my_device_cast)

            else -> ""
        }
    }

    /**
     * Does nothing when the activity is null or no longer alive. The schema carries
     * enter_from=mine_tab as a log parameter.
     */
    fun goUserHomePage(activity: FragmentActivity?) {
        activity?.runIfActivityAlive {
            ServiceManager.getService(IUriService::class.java).handleSchema(it, "//assistant/user_homepage".appendLogParams(mapOf("enter_from" to "mine_tab")))
        }
    }

    /**
     * Connectivity is checked first. When offline, only a toast is shown and no check_user_center
     * event is reported.
     */
    fun gotoOffline(context: Context) {
        val netWorkStatus = NetworkUtils2.isNetworkAvailable()
        if (netWorkStatus) {
            val bundle = TextHelper.createStringBundle("type", "offline_address")
            EventReporter.reportBundle("check_user_center", bundle)
            ServiceManager.getService(IUriService::class.java).handleSchema(context, UrlConfigUtil.getAppUrl("offline_address"))
        } else {
            GlobalUIManager.showToast(context.getString(R.string.app_not_network_default_tip))
        }
    }

    /**
     * The double-click guard is keyed on the sign-in string resource id, so a second rapid tap
     * returns before any login check.
     */
    fun loginOrHomePage(activity: FragmentActivity?) {
        if (ClickUtils.isFastDoubleClick(R.string.menu_sign_in)) {
            return
        }
        if (ServiceManager.getService(IServiceLogin::class.java).isUserLogin) {
            goUserHomePage(activity)
        } else {
            // A null listener means nothing is opened automatically after this login.
            loginWithTrack(null)
        }
    }

    fun loginWithTrack(listener: LoginFlowListener?) {
        // The login event is recorded before startLogin, so every attempt is counted whatever its
        // outcome.
        LogInTracker.trackLogIn("mine", "", "")
        ServiceManager.getService(IServiceLogin::class.java).startLogin(listener)
    }

    fun openMessage(activity: FragmentActivity?, unReadCount: Int) {
        // Only the navigation depends on the activity being alive. The event report and page-stay
        // tracker below run even when the activity is null.
        activity?.runIfActivityAlive {
            // 设置点击跳转信息
            val data = SimpleTrackData().apply {
                subcategoryName = PageTrackRecord.subcategoryName
                pageName = "mine"
                enterFrom = "mine"
                type = "my_comment"
            }
            // Appends from=app_user_center to the configured my_message URL before handing it to
            // the login-gated opener.
            val url =
                UrlConfigUtil.appendQueryParam(UrlConfigUtil.getAppUrl("my_message"), "from", "app_user_center").toString()
            MineFragmentHelper.openBrowserWithLogin(it, url, data)
        }
        // 全埋点 消息中心
        val bundle = TextHelper.createStringBundle("type", "msg").apply {
            putString("notifications_num", "$unReadCount")
        }
        EventReporter.reportBundle("check_user_center", bundle)
        PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", Bundle().apply {
            putString("type", "msg")
        })
    }

    fun openRouteFromSettings(activity: FragmentActivity?, item: MineItem, devicePageTracker: DeviceTracker) {
        activity?.runIfActivityAlive {
            val featureType = FeatureType.Cast
            var url = item.getUrl(TestModeManager.getTestMode())
            // Replaces the {user_id} placeholder with the current user id; the match ignores case.
            if (url.contains("{user_id}")) {
                url = url.replace("{user_id}", UserSession.getUserId(), true)
            }
            var trackType = ""
            // All tracker pairs go into one bundle, and trackType takes the value of the "type"
            // key. If that key repeats, the last value wins. When tracker is null, no event is
            // sent and type stays empty.
            item.tracker?.let { items ->
                val bundle = Bundle()
                items.forEach { track ->
                    bundle.putString(track.key, track.value)
                    if (track.key == "type") {
                        trackType = track.value
                    }
                }
                // The same bundle feeds both the event reporter and the page-stay tracker, so both
                // carry identical parameters.
                ServiceManager.getService(IPicoEventReporter::class.java).send("check_user_center", bundle)
                PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle)
            }
            val data = SimpleTrackData().apply {
                subcategoryName = PageTrackRecord.subcategoryName
                pageName = "mine"
                enterFrom = "mine"
                type = trackType
            }
            // Only the "cast" item is tracked as a device function, using the fixed Cast feature
            // type: a click before opening and an enter after.
            if (item.key == "cast") {
                trackFuncClick(featureType, devicePageTracker)
            }
            // Uri.Builder encodes the appended from parameter, unlike the raw placeholder
            // substitution above.
            url = Uri.parse(url).buildUpon().appendQueryParameter("from", "app_user_center").toString()
            MineFragmentHelper.openBrowserWithLogin(it, url, data)
            if (item.key == "cast") {
                trackFuncEnter(featureType, devicePageTracker)
            }
        }
    }

    /**
     * Returns true only when the default locale's country matches an entry of the settings region
     * list, ignoring case; for example, "US" matches "us". An empty country or an empty list
     * returns false before the timing log is written.
     */
    fun showCustomerService(): Boolean {
        val startTime = System.currentTimeMillis()
        val currentRegion = Locale.getDefault().country
        Logger.d(TAG, "showCustomerService system:$currentRegion ${Locale.getDefault()}")
        if (TextUtils.isEmpty(currentRegion)) {
            return false
        }
        val regionList = SettingsManager.obtain(AssistantSettings::class.java).getCustomerServiceRegionList()
        if (regionList.isNullOrEmpty()) {
            return false
        }
        var result = false
        for (region in regionList) {
            if (currentRegion.equals(region, true)) {
                result = true
                break
            }
        }
        val endTime = System.currentTimeMillis()
        Logger.d(TAG, "showCustomerService:$currentRegion  regionList: $regionList cost:${endTime-startTime}")
        return result
    }
}
