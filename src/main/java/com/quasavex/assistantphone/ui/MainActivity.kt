/*
 * Runs the app's main screen: a ViewPager of tab pages driven by a bottom navigation bar, plus the
 * routing of every intent that reaches this activity. onCreate checks the privacy agreement,
 * builds the tabs through initTabs, then sends the launch intent through the clipboard link, push,
 * ad and route checks; onNewIntent repeats the routing for later intents. A tab change flows from
 * the bar into onTabChange, which does the page tracking and then setIndexSelect, which moves the
 * pager; swipes on the pager go back to the bar through MyOnPageChangeListener. currentIndex,
 * fragments, fragmentCache, the PageTrackRecord names and one main-thread handler are shared by
 * all of these, and bottomNavDelegate must exist before any tab lookup works.
 */
package com.quasavex.assistantphone.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.policy.IPolicyService
import com.bytedance.mpaas.router.RoutPath
import com.bytedance.mpaas.update.UpdateV2Helper
import com.blankj.utilcode.util.SPUtils
import com.quasavex.assistantphone.ui.fragment.PersonFragment
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.api.IRunModeService
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stargate.IStargateService
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.bytedance.quasavex.apilayer.store.IPicoStoreService
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.Subscription
import com.bytedance.quasavex.apm.LaunchPerformance
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.toast.ISnackbarHost
import com.bytedance.picovr.domain.sportcenter.ISportReportUsecase
import com.bytedance.picovr.domain.sportcenter.SportReportUsecase
import com.bytedance.quasavex.pendant.IHomePendant
import com.bytedance.quasavex.pendant.IHomePendantProvider
import com.bytedance.quasavex.stargate.StargateManager
import com.quasavex.assistantphone.main.MainFragmentAdapter
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.BottomNavigationBarDelegate
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.IBottomNavigationBarDelegate
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.MainTabFactory
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.OnBottomNavTabListener
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MineComposeFragment
import com.bytedance.quasavex.toplayer.main.tabs.store.StoreTabFactory
import com.bytedance.quasavex.toplayer.main.tabs.store.StoreTabPage
import com.bytedance.quasavex.toplayer.main.tabs.store.StoreUtils
import com.bytedance.picovr.toplayer.main.utils.AppendSchemaUtils
import com.bytedance.quasavex.toplayer.main.utils.SharedPreferencesHelper
import com.bytedance.router.annotation.RouteUri
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.nav.tab.PageEventTracker as IMainTabPage
import app.nav.tab.MainTab as MainTabType
import com.quasavex.app.fundation.architecture.statusbar.StatusBarController
import com.quasavex.assistant.business.ad.ADActivity
import app.ad.manager.AdCacheManager
import app.ad.manager.CacheMarker
import com.quasavex.assistant.community.schema.PlateSchemaBuilder
import app.forum.admin.AdminCheckObserver
import app.forum.admin.AdminState
import app.forum.admin.ForumConfig
import app.event.model.ForumItemTrack
import app.event.model.ForumSwitchBean
import app.forum.listeners.EmptyKitListener
import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment
import app.forum.action.ForumRequestUtil
import app.assistant.ui.MainArticleCallback
import app.assistant.ui.UserInfoChangeListener
import app.assistant.ui.MainOpenUrlFunction
import app.assistant.ui.SportReportDialogFunction
import com.quasavex.assistant.friend.FriendFragment
import friend.react.FriendListener
import app.devtools.HybridManager
import app.assistant.ui.EventBusPostRunnable
import app.assistant.ui.MainActivityShowRunnable
import app.assistant.ui.MainActivityTabRunnable
import app.assistant.ui.MainJsEventRunnable
import app.assistant.ui.MainLoginListener
import app.assistant.ui.MainLoginStateListener
import app.assistant.ui.MainResetRunnable
import app.assistant.ui.MainWindowInsetsListener
import app.assistant.ui.StargateForegroundRunnable
import com.quasavex.assistant.hybrid.fragment.HomepageFragment
import hybrid.fragment.helpers.NoOpKitEventHandler
import app.bbs.url.isPicoRnViewLink
import app.route.rn.RNRoutePath as RnRoutePath
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MyApplication
import app.core2.LynxUrlBuilder
import app.core2.TestModeManager
import app.media.util.register
import app.media.util.unregister
import app.media.util.PermissionUtils
import app.media.util.ServiceFactory
import app.connect.device.ConnectRouter
import com.quasavex.assistantphone.connect.ConnectSettings
import app.connect.device.DeviceManager
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity
import app.alog.report.CommonUtils2
import com.quasavex.assistantphone.databinding.ActivityMainBinding
import app.main.FriendViewShowCoroutine
import app.main.MainActivityUserListener
import com.quasavex.assistantphone.main.MainActivityViewModel
import app.check.rx.ActivityCheckOnSubscribe
import app.check.rx.HomeWidgetDelegate
import app.check.rx.NotificationPermissionListener
import app.check.rx.PageNameResolver
import app.check.rx.PushPermissionObserver
import app.dialog.PrivacyPolicyManager
import com.quasavex.assistantphone.services.clipboard.IClipboardService
import d.b.d.z.fragments.FragmentCache
import com.quasavex.assistantphone.ui.main.WrapperMineFragment
import app.core2.UserSession
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg
import com.quasavex.assistat.tracker.TrackData
import tracking.stats.LogInTracker
import tracking.stats.PageTrackRecord
import app.utils.gotoLogin
import app.utils.subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * Several of these paths have a branch in handleRoute, which decides what each one does;
 * "//assistant_local/just_main" has none, so for it handleRoute returns false and the other checks
 * in onCreate or onNewIntent decide.
 */
@RouteUri(
    "//assistant/main_page_store", "//assistant/main_page_devices", "//assistant/main_page_activity",
    "//assistant/friend", "//assistant/main_page_forum", "//assistant/main_page_mine", "//assistant/main_page_home",
    "//assistant_local/just_main", "//share.example/details/area",
    "//assistant/forum_plate_detail_page"
)
/**
 * Tab bar events arrive through OnBottomNavTabListener, hybrid pages hand back presses they don't
 * consume through DefaultHardwareBackBtnHandler, and the pendant and bar height are offered to
 * hosted pages through IHomePendantProvider.
 */
class MainActivity : AppCompatActivity(), OnBottomNavTabListener, DefaultHardwareBackBtnHandler,
    IHomePendantProvider, FriendListener, ISnackbarHost {

    /**
     * Created on the first initTabs call and kept for the activity's lifetime; until then
     * findFragment returns null.
     */
    var adapter: MainFragmentAdapter? = null
    /**
     * Set in onCreate only after the privacy check passes, so it stays null when the activity
     * finishes early, and initTabs then returns at once.
     */
    var viewBinding: ActivityMainBinding? = null
    /**
     * Rebuilt at the end of every initTabs call from the current tab config, so getTabIndex and
     * getTabName always reflect the latest tab list; null before the first call.
     */
    @JvmField
    var bottomNavDelegate: IBottomNavigationBarDelegate? = null
    /**
     * Subscription to user events made at the end of onCreate and cancelled in onDestroy.
     */
    var userSubscription: Subscription? = null
    var mainActivityViewModel: MainActivityViewModel? = null
    var statusBarController: StatusBarController? = null
    var homeWidgetDelegate: HomeWidgetDelegate? = null
    /**
     * The most recent store-parameter runnable posted by handleRoute; a new store link removes the
     * pending one before posting its own, and onDestroy removes it.
     */
    var storeParamsRunnable: Runnable? = null
    /**
     * Keyed by tab type, so rebuilding the tabs (for example after login through refreshTabs)
     * reuses the same page objects instead of creating new ones.
     */
    val fragmentCache = FragmentCache()
    /**
     * Index of the visible page; only setIndexSelect changes it, and it starts at 0, the same
     * value as DEFAULT_INDEX.
     */
    @JvmField
    var currentIndex = 0
    /**
     * Pages in the same order as the current config's mainTabs; initTabs clears and refills it,
     * and onActivityResult and the forum route index into it directly.
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Main-looper handler for every delayed action in this class: tab switches, forum events, the
     * back-press reset and the store parameter update.
     */
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val policyService = ServiceManager.getService(IPolicyService::class.java)
    /**
     * Built once per activity; its checkReport runs on every onResume.
     */
    val sportReportUsecase: ISportReportUsecase =
        SportReportUsecase(ServiceFactory.getSportService(), ServiceManager.getService(IServiceLogin::class.java))
    /**
     * True between a first back press and the MainResetRunnable posted 2000 ms later; while it is
     * true, onKeyDown lets the next back key through.
     */
    var isExitPending = false

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * Opens the main screen from any context with two flags: "is_allow_show_ad" lets onCreate
         * consider showing a cached ad, and "is_from_click_push" makes onNewIntent ignore the
         * intent when the activity already exists.
         */
        @JvmStatic
        fun start(context: Context, allowShowAd: Boolean, fromClickPush: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("is_allow_show_ad", allowShowAd)
            intent.putExtra("is_from_click_push", fromClickPush)
            intent.addFlags(268435456)
            context.startActivity(intent)
        }
    }

    /**
     * FriendListener callback; switchToTab posts even with a delay of 0, so the switch runs after
     * the current main-thread work finishes.
     */
    override fun onChanged() {
        switchToTab(MainTabType.Friends, 0)
    }

    /**
     * 0 until initTabs has created the bar delegate.
     */
    override val bottomBarHeight: Int get() {
        val delegate = bottomNavDelegate
        if (delegate != null) {
            return delegate.height
        }
        return 0
    }

    /**
     * null until onCreate creates the home widget delegate.
     */
    override val pendant: IHomePendant? get() {
        val delegate = homeWidgetDelegate
        return delegate?.pendant
    }

    /**
     * Calls the base back handling directly; the two-press exit check lives in onKeyDown, so it is
     * not applied here.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Asks MainTabFactory for the tab list for the current login state, with selectTab as the tab
     * to keep selected, then fills fragments in that order, taking each page from fragmentCache or
     * creating and caching it. The ViewPager adapter and its listener are set up only once, while
     * the fragment list and the bar delegate are replaced on every call.
     */
    fun initTabs(selectTab: MainTabType?) {
        val binding = viewBinding ?: return
        val userLogin = ServiceManager.getService(IServiceLogin::class.java).isUserLogin
        Logger.d("MainActivity", "isLogin  = $userLogin")
        val config = MainTabFactory(application).createTabs(userLogin, selectTab)
        val mainTabs = config.mainTabs
        fragments.clear()
        for (tabInfo in mainTabs) {
            val launchIntent = intent
            // A cached page is reused as is, so the URLs and arguments chosen below apply only the
            // first time a tab type is created.
            var fragment = fragmentCache.fragments[tabInfo.type]
            if (fragment == null) {
                fragment = when (tabInfo.type) {
                    MainTabType.Home -> {
                        val homepageFragment = HomepageFragment()
                        val bundle = Bundle()
                        val service = ServiceManager.getService(IRunModeService::class.java)
                        service.isBOE()
                        service.isPPE()
                        service.isRLS()
                        // The run-mode checks are ordered, so BOE wins over PPE, and anything else
                        // gets the third URL.
                        val sparkContext: SparkContext = if (service.isBOE()) {
                            SparkContext().withUrl("pico://webview_page?url=https%3A%2F%2Fstaging-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fassistant%2Fh5%2Fhomepage%2Fpages%2Fhome.html&channel=homepage&hide_system_video_poster=1&bundle=pages/home.html")
                        } else if (service.isPPE()) {
                            SparkContext().withUrl("pico://webview_page?url=https%3A%2F%2Fpreview-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fassistant%2Fh5%2Fhomepage%2Fpages%2Fhome.html&channel=homepage&hide_system_video_poster=1&bundle=pages/home.html")
                        } else {
                            SparkContext().withUrl("pico://webview_page?url=https%3A%2F%2Fcdn.example%2Fobj%2Fbyte-gurd-source%2Fpico%2Fassistant%2Fh5%2Fhomepage%2Fpages%2Fhome.html&channel=homepage&hide_system_video_poster=1&bundle=pages/home.html")
                        }
                        sparkContext.withSendEventListener(NoOpKitEventHandler.instance)
                        // The context is kept in the transfer station and the fragment gets only
                        // its container id under "SparkContextContainerId", which it can use to
                        // find that context again.
                        SparkContextTransferStation.saveSparkContext(sparkContext)
                        homepageFragment.containerId = sparkContext.containerId
                        bundle.putString("SparkContextContainerId", homepageFragment.containerId)
                        homepageFragment.arguments = bundle
                        homepageFragment
                    }
                    MainTabType.Store -> {
                        // Here the BOE flag is tested before the PPE flag, and
                        // StoreUtils.appendStoreParams adds its parameters to whichever URL is
                        // picked.
                        var url = StoreUtils.appendStoreParams(
                            if (TestModeManager.updateBoeFlag())
                                "pico8641://lynxview_page?surl=https%3A%2F%2Fstaging-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&container_bg_color=ffffff"
                            else if (TestModeManager.updatePpeFlag())
                                "pico8641://lynxview_page?surl=https%3A%2F%2Fpreview-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&container_bg_color=ffffff"
                            else
                                "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fbyte-gurd-source%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&container_bg_color=ffffff"
                        )
                        // Only a launch intent whose data is the store link adds parameters here;
                        // any other link leaves the map empty, though appendSchemaParams is still
                        // called with it.
                        val uri: Uri? = launchIntent?.data
                        if (uri != null) {
                            // Forward the query parameters of a store deep link to the store page
                            var map: Map<String, String> = emptyMap()
                            if ("//assistant/main_page_store" == "//${uri.host}${uri.path}") {
                                try {
                                    val queryParameterNames = uri.queryParameterNames
                                    if (queryParameterNames.isNotEmpty()) {
                                        val params = LinkedHashMap<String, String>()
                                        for (name in queryParameterNames) {
                                            // Names without a value are skipped; the LinkedHashMap
                                            // keeps the parameters in URL order, and any exception
                                            // leaves the map empty.
                                            val value = uri.getQueryParameter(name) ?: continue
                                            params[name] = value
                                        }
                                        map = params
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                            // A null result keeps the URL built above unchanged.
                            val appended = AppendSchemaUtils.appendSchemaParams(url, map)
                            if (appended != null) {
                                url = appended
                            }
                        }
                        StoreTabFactory.create(url)
                    }
                    // The forum page URL follows H5ForumFragment.defaultTab, which onCreate sets
                    // from the launch link before initTabs runs: 1 picks latestUrl, 2 picks
                    // areaUrl, and any other value keeps recommendUrl. For a link ending in
                    // "/main/forum/area", defaultTab is 2, so the area page loads first.
                    MainTabType.Forum -> {
                        val forumFragment = H5ForumFragment()
                        val bundle = Bundle()
                        val service = ServiceManager.getService(IRunModeService::class.java)
                        service.isBOE()
                        service.isPPE()
                        service.isRLS()
                        var url = forumFragment.recommendUrl
                        val defaultTab = H5ForumFragment.defaultTab
                        if (defaultTab == 1) {
                            url = forumFragment.latestUrl
                        } else if (defaultTab == 2) {
                            url = forumFragment.areaUrl
                        }
                        val sparkContext = SparkContext().withUrl(url)
                        sparkContext.withSendEventListener(EmptyKitListener)
                        SparkContextTransferStation.saveSparkContext(sparkContext)
                        forumFragment.containerId = sparkContext.containerId
                        bundle.putString("SparkContextContainerId", forumFragment.containerId)
                        forumFragment.arguments = bundle
                        forumFragment
                    }
                    // These two pages take no arguments.
                    MainTabType.Friends -> FriendFragment()
                    MainTabType.My -> WrapperMineFragment()
                }
                // Stored so later initTabs calls reuse this page.
                fragmentCache.fragments[tabInfo.type] = fragment
            }
            fragments.add(fragment)
        }
        val viewPager: ViewPager = binding.vpMain
        val lastTabIndex = config.mainTabs.size - 1
        // Doing this only once keeps a rebuild from adding a second page listener or resetting the
        // current item. The offscreen limit is the index of the last tab, at least 1: with five
        // tabs it is 4, so all the other pages stay alive; with one or two tabs it is 1.
        if (adapter == null) {
            adapter = MainFragmentAdapter(supportFragmentManager)
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(MyOnPageChangeListener())
            viewPager.currentItem = currentIndex
            viewPager.offscreenPageLimit = Math.max(1, lastTabIndex)
        }
        // The adapter always gets the fresh list, even when it already existed.
        adapter!!.setFragments(fragments)
        // A new delegate is bound to the tab bar with the new config each time, so index and type
        // lookups follow the current tabs.
        bottomNavDelegate = BottomNavigationBarDelegate(this, config, binding.tabBar, this)
    }

    /**
     * Returns null before the adapter exists; otherwise the adapter resolves the index.
     */
    fun findFragment(index: Int): Fragment? {
        val fragmentAdapter = adapter
        return fragmentAdapter?.findFragmentByIndex(index)
    }

    /**
     * The tab switch is posted with no delay and the ForumSwitchBean 200 ms later, so the forum
     * tab is selected before the event reaches EventBus subscribers. A null category id is sent as
     * an empty string.
     */
    fun switchToForumPage(pageType: Int, categoryId: String?) {
        switchToTab(MainTabType.Forum, 0)
        val switchBean = ForumSwitchBean(pageType)
        switchBean.id = categoryId ?: ""
        handler.postDelayed(EventBusPostRunnable(switchBean), 200L)
    }

    /**
     * The index is -1 when the bar delegate is missing or the tab is not in the current config,
     * and then nothing happens. Otherwise MainActivityTabRunnable is always posted, even for a
     * delay of 0, so it runs after the current main-thread work.
     */
    fun switchToTab(tabType: MainTabType, delay: Int) {
        val delegate = bottomNavDelegate
        val tabIndex = delegate?.getTabIndex(tabType) ?: -1
        if (tabIndex != -1) {
            handler.postDelayed(MainActivityTabRunnable(this, tabIndex, tabType), delay.toLong())
        }
    }

    /**
     * The result goes to the page at currentIndex, so the index must be within fragments whenever
     * a result arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragments[currentIndex].onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs in a fixed order: privacy gate, layout, tabs, widgets, notification permission, launch
     * intent routing, first tab report, then services and subscriptions. ActivityAgent traces mark
     * the start and each exit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Without agreement, the splash screen is opened and this activity finishes before the
        // layout is inflated, so nothing below runs and viewBinding stays null.
        if (!PrivacyPolicyManager.isAgreed) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onCreate", false)
            return
        }
        // Paired with unregister in onDestroy.
        register(this)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        viewBinding = binding
        // Color 0 is fully transparent, so the window paints no background of its own behind the
        // layout.
        window.setBackgroundDrawable(ColorDrawable(0))
        setContentView(binding.root)
        val data = intent?.data
        // This must run before initTabs, because the forum page reads defaultTab only when it is
        // first created.
        if (data != null && data.isHierarchical) {
            // Choose which forum sub page opens first
            when ("//${data.host}${data.path}") {
                "//share.example/main/forum/rec" -> H5ForumFragment.defaultTab = 0
                "//share.example/main/forum/area" -> H5ForumFragment.defaultTab = 2
                "//share.example/main/forum/latest" -> H5ForumFragment.defaultTab = 1
            }
        }
        // Passing null lets MainTabFactory choose the default tab.
        initTabs(null)
        // View.post runs this on the main thread after onCreate returns, not during it.
        binding.root.post(StargateForegroundRunnable.instance)
        homeWidgetDelegate = HomeWidgetDelegate(findViewById<View>(R.id.home_widget_layout))
        // getTabName works here only because initTabs has already created the bar delegate.
        PageTrackRecord.categoryName = getTabName(0)
        PageTrackRecord.subcategoryName = PageNameResolver.getPageName(findFragment(0))
        UpdateV2Helper.checkUpdate(null)
        val session = UserSession.getInstance()
        session.loginCallback = MainLoginStateListener(this)
        session.logoutCallback = LogoutCallback.INSTANCE
        session.userInfoListener = UserInfoChangeListener.instance
        // On the first launch, on API level 33 and above, the POST_NOTIFICATIONS permission is
        // requested, and the flag is then stored as false, so every later launch goes through the
        // Rx check instead. A stored value that is not a Boolean counts as not first install.
        val firstInstall = MyApplication.getPreference("is_first_install_not_to_check_notification", true)
        if ((firstInstall as? Boolean) == true) {
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionUtils.requestPermissions(this, NotificationPermissionListener(), "android.permission.POST_NOTIFICATIONS")
            }
            MyApplication.putPreference("is_first_install_not_to_check_notification", false)
        } else {
            // Both the subscription and the observer run on the main thread.
            Observable.create(ActivityCheckOnSubscribe(this)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PushPermissionObserver(this))
        }
        Logger.d("MainActivity", "initViews: processIntent()")
        // The launch intent is handled in priority order: a link left in the clipboard preference,
        // then a push handled by the Stargate service, then the ad and routing. When an earlier
        // step handles the intent, none of the later ones run.
        val launchIntent = intent
        if (launchIntent == null) {
            Logger.d("MainActivity", "processIntent: empty intent")
        } else {
            val preferences = SharedPreferencesHelper.getInstance(LaunchApplication.getContext())
            // A stored link is opened with a VIEW intent and then cleared, so it fires once; when
            // it is present, push, ad and routing are skipped for this launch.
            val clipboardLink = preferences.getSharedPreference("zlink_clipboard_text", "") as String?
            if (!TextUtils.isEmpty(clipboardLink)) {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(clipboardLink)))
                preferences.put("zlink_clipboard_text", "")
                Logger.d("MainActivity", "processIntent: handled zlink from clipboard")
            } else if (!ServiceManager.getService(IStargateService::class.java)
                    .handleStargatePush(launchIntent, { url: String -> MainOpenUrlFunction(this).invoke(url) })
            ) {
                // The extra is removed right away, so a later read of this same intent does not
                // show the ad a second time.
                val fromSplash = launchIntent.getBooleanExtra("is_allow_show_ad", false)
                Logger.d("MainActivity", "processIntent() called fromSplash:$fromSplash")
                if (fromSplash) {
                    launchIntent.removeExtra("is_allow_show_ad")
                    // The ad is shown only when its file is on disk and marked as cached
                    val adBean = AdCacheManager.getCachedAd()
                    val showAd: Boolean
                    if (adBean != null) {
                        val file = AdCacheManager.getAdCacheFile(applicationContext, adBean)
                        val exists = file?.exists() ?: false
                        Logger.d("AdManager", "shouldShowAd: " + file + " exist " + exists + "  isCached " + adBean.isCached)
                        // Both conditions are needed: an ad whose file exists but is not marked
                        // cached gives false, and so does a cached ad whose file is missing.
                        showAd = exists && adBean.isCached
                    } else {
                        showAd = false
                    }
                    if (showAd) {
                        startActivity(Intent(this, ADActivity::class.java))
                    } else {
                        Logger.i("MainActivity", "processIntent:skip ad cause ad data not ready")
                    }
                }
                // Any data URI is passed to StargateManager first, whether or not a route below
                // handles it.
                val launchData = launchIntent.data
                if (launchData != null) {
                    StargateManager.receiveCommandFromMessage(launchData)
                }
                // handleRoute is tried first, then a page that HybridManager.isLynxSchema accepts,
                // and last the legacy redirect mapped from the intent extras, which also passes
                // through handleRoute.
                if (handleRoute(launchData)) {
                    Logger.d("MainActivity", "onCreate: handled by route")
                } else if (launchData != null && HybridManager.isLynxSchema(launchData.toString())) {
                    Logger.d("MainActivity", "processIntent: handled by Lynx")
                    HybridManager.openLynxPage(this, launchData.toString())
                } else {
                    handleLegacyRoute(RoutPath.mapLegacyRedirectTypeToRoute(launchIntent))
                }
            }
        }
        // Reports entering the bar's default tab, with currentIndex (still 0) as the tab it came
        // from; reportEnterTabEvent sends nothing when that tab has no name.
        val delegate = bottomNavDelegate
        var defaultTab: MainTabType? = null
        if (delegate != null) {
            defaultTab = delegate.config.defaultSelect
        }
        if (defaultTab != null) {
            reportEnterTabEvent(currentIndex, defaultTab)
            PageTrackRecord.markTabStart(defaultTab.tabName)
        }
        // Paired with unInitStargate in onDestroy.
        StargateManager.initStargate(application)
        statusBarController = StatusBarController(window).also {
            it.setOnChangeListener(MainWindowInsetsListener(this))
        }
        // The true argument makes the callbacks cover nested child fragments as well.
        supportFragmentManager.registerFragmentLifecycleCallbacks(MainActivityFragmentLifecycleCallback(), true)
        SettingsManager.updateSettings(true)
        // The view model is taken from this activity's store and initialised once per onCreate;
        // onResume launches work in its scope.
        mainActivityViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java).also {
            it.init()
        }
        ServiceManager.getService(IClipboardService::class.java).init()
        // The listener holds the activity only through a WeakReference, and the subscription is
        // cancelled in onDestroy.
        userSubscription = ServiceManager.getService(IPicoUserService::class.java)
            .subscribeEvent(MainActivityUserListener(WeakReference(this)))
        AdCacheManager.sharedHolder = object : CacheMarker {}
        AdCacheManager.clazz = MainActivity::class.java
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onCreate", false)
    }

    /**
     * Releases what onCreate set up: the user subscription, Stargate, the pending store runnable
     * and the registration made by register(this).
     */
    override fun onDestroy() {
        super.onDestroy()
        val subscription = userSubscription
        if (subscription != null) {
            subscription.cancel()
            userSubscription = null
        }
        StargateManager.unInitStargate()
        val runnable = storeParamsRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        unregister(this)
    }

    /**
     * Receives the ForumItemTrack events that handleRoute posts for article links and loads the
     * article, which MainArticleCallback then handles together with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ForumItemTrack) {
        ForumRequestUtil.loadArticleInfo(event.itemId, MainArticleCallback(this, event))
    }

    /**
     * For key code 4, the first press shows a toast, sets isExitPending and posts
     * MainResetRunnable for 2000 ms later, consuming the key. A second press while isExitPending
     * is still true skips this block and reaches super.onKeyDown. Other keys always go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            Logger.i("MainActivity", "onKeyDown: \u4f4d\u7f6e$currentIndex")
            // The first back press only shows a hint; a second one within two seconds exits
            if (!isExitPending) {
                GlobalUIManager.showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa", null, null)
                isExitPending = true
                handler.postDelayed(MainResetRunnable(this), 2000L)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Routing for intents that reach the running activity. Push-click intents are ignored,
     * kicked-out users go to login, and the Stargate push handler runs before any routing. Unlike
     * onCreate, there is no clipboard or ad step, but zlink and RN links are checked. setIntent is
     * not called, so getIntent, which initTabs reads, still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        if (intent.getBooleanExtra("is_from_click_push", false)) {
            Logger.i("MainActivity", "onNewIntent: return cause is from push click")
            return
        }
        if (intent.getBooleanExtra("is_from_user_kicked_out", false)) {
            Logger.i("MainActivity", "isFromUserKickedOut, goto login page")
            gotoLogin(null)
            return
        }
        // When the Stargate service takes the intent, no route handling follows.
        if (ServiceManager.getService(IStargateService::class.java).handleStargatePush(intent, { url: String -> MainOpenUrlFunction(this).invoke(url) })) {
            return
        }
        Logger.d("MainActivity", "onNewIntent: handleRoute()")
        val data = intent.data
        if (data != null) {
            StargateManager.receiveCommandFromMessage(data)
        }
        if (handleRoute(data)) {
            Logger.d("MainActivity", "onNewIntent: handled by route")
        } else {
            val newData = intent.data
            // Only a link whose host is "share.example" and that DeepLinkApi recognises as a zlink
            // goes to DeepLinkApi.parseNewIntent.
            if (newData != null && "share.example" == newData.host && DeepLinkApi.isZLink(newData)) {
                Logger.d("MainActivity", "onNewIntent: handled by zlink")
                DeepLinkApi.parseNewIntent(intent)
            } else if (newData != null && HybridManager.isLynxSchema(newData.toString())) {
                Logger.d("MainActivity", "onNewIntent: handled by Lynx")
                HybridManager.openLynxPage(this, newData.toString())
            } else if (newData != null && isPicoRnViewLink(newData.toString())) {
                Logger.i("MainActivity", "onNewIntent: handled by rn")
                val schema = newData.toString()
                RnRoutePath.uriService.handleSchema(this, schema)
            } else {
                handleLegacyRoute(RoutPath.mapLegacyRedirectTypeToRoute(intent))
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Every resume ends the launch timing, shows the friend view for a logged-in user, shows the
     * home widget only on tab 0, refreshes the forum config and checks admin state. The admin
     * check runs only while AdminState.isAdmin is false: a logged-out user is set to false without
     * a request, and a failure while starting the request is swallowed.
     */
    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onResume", true)
        super.onResume()
        LaunchPerformance.end(this)
        Logger.d("MainActivity", "onResume.mCurrentIndex: $currentIndex")
        val viewModel = mainActivityViewModel
        if (viewModel != null) {
            if (UserSession.isUserLogin()) {
                viewModel.viewModelScope.launch { FriendViewShowCoroutine.show() }
            }
        }
        val delegate = homeWidgetDelegate
        delegate?.showOrHide(currentIndex == 0)
        ForumConfig.getInstance().refresh()
        if (!AdminState.isAdmin) {
            if (!UserSession.isUserLogin()) {
                Logger.i("AdminChecker", "not login, no need check admin.")
                AdminState.isAdmin = false
            } else {
                try {
                    val userId = UserSession.getUserId()
                    subscribe(ServiceFactory.getBbsService().userGet(userId), AdminCheckObserver())
                } catch (e: Throwable) {
                }
            }
        }
        // MainActivityShowRunnable is posted only once the adapter can return the first page.
        if (findFragment(0) != null) {
            handler.post(MainActivityShowRunnable(this))
        }
        // The sport report check runs on every resume, and SportReportDialogFunction handles what
        // it finds.
        sportReportUsecase.checkReport(SportReportDialogFunction(this))
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onResume", false)
    }

    /**
     * Clearing the bundle after super drops the saved fragment and view state, so a recreated
     * activity builds its pages again through initTabs instead of restoring them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Passes onStop to the pendant, when there is one.
     */
    override fun onStop() {
        super.onStop()
        val pendant = pendant
        pendant?.onStop()
    }

    /**
     * Runs the tracking for leaving and entering a tab, then moves the pager through
     * setIndexSelect. The Friends tab is an exception for a logged-out user: login starts, and the
     * pager is not moved.
     */
    override fun onTabChange(lastIndex: Int, newIndex: Int, tabType: MainTabType) {
        val fragmentAdapter = adapter
        val switchOutFragment: Fragment? = fragmentAdapter?.findFragmentByIndex(lastIndex)
        val switchInFragment: Fragment? = adapter?.findFragmentByIndex(newIndex)
        val lastTabName = getTabName(lastIndex)
        val tabName = tabType.tabName
        val pageName = PageNameResolver.getPageName(switchInFragment)
        Logger.d(
            "MainActivity",
            "onTabChange() called with: lastIndex = [$lastIndex], currentIndex = [$newIndex], tabType = $tabType"
        )
        Logger.d(
            "MainActivity",
            "onTabChange() called with: switchInFragment = [$switchInFragment], switchOutFragment = [$switchOutFragment"
        )
        // A leaving page that implements IMainTabPage is told the name of the incoming page:
        // "mine", "homepage", "store" or "forum" by its class, and an empty string for any other
        // page, such as the friends page.
        if (switchOutFragment is IMainTabPage) {
            switchOutFragment.onLeavePage(
                when (switchInFragment) {
                    is MineComposeFragment -> "mine"
                    is HomepageFragment -> "homepage"
                    is StoreTabPage -> "store"
                    is H5ForumFragment -> "forum"
                    else -> ""
                }
            )
        } else if (switchOutFragment is HomepageFragment) {
            val data = TrackData()
            data.setFromCategory(switchOutFragment.fromCategory)
            data.extras.putString("category_name", "homepage")
            data.extras.putString("tab_name", "homepage")
            data.setStayTime(System.currentTimeMillis() - switchOutFragment.enterTime)
            val service = ServiceManager.getService(ITracker::class.java)
            service?.track("stay_category", data.toBundle())
        }
        // The from values are read before either branch below overwrites PageTrackRecord.
        val fromCategory = PageTrackRecord.subcategoryName
        val fromTab = PageTrackRecord.categoryName
        if (switchInFragment is IMainTabPage) {
            switchInFragment.onEnterPage(fromTab, fromCategory)
            PageTrackRecord.subcategoryName = switchInFragment.eventParams.categoryName
            PageTrackRecord.categoryName = switchInFragment.eventParams.tabName
        } else if (switchInFragment is HomepageFragment) {
            switchInFragment.enterTime = System.currentTimeMillis()
            switchInFragment.fromCategory = fromCategory
            val data = TrackData()
            data.extras.putString("from_category", fromCategory)
            data.extras.putString("category_name", "homepage")
            data.extras.putString("tab_name", "homepage")
            val service = ServiceManager.getService(ITracker::class.java)
            service?.track("enter_category", data.toBundle())
            PageTrackRecord.subcategoryName = "homepage"
            PageTrackRecord.categoryName = "homepage"
        }
        // The start time is reset only on a real change of tab, so selecting the same tab again
        // keeps the running timer.
        if (lastIndex != newIndex) {
            PageTrackRecord.markTabStart(tabName)
        }
        // Report how long the previous tab was shown
        val enterTime = PageTrackRecord.getTabStartTime(lastTabName)
        if (enterTime > 0L) {
            if (lastTabName.isNotEmpty()) {
                PageTrackRecord.tabStartTimes.remove(lastTabName)
            }
            val bundle = Bundle()
            if (!TextUtils.isEmpty(lastTabName)) {
                bundle.putString("tab_name", lastTabName)
            }
            bundle.putString(
                "pico_device_type",
                ServiceManager.getService(IPicoStoreService::class.java).getDeviceNameForStoreTab()
            )
            bundle.putLong("stay_time", System.currentTimeMillis() - enterTime)
            ServiceManager.getService(IPicoEventReporter::class.java).send("stay_tab", bundle)
        }
        // The tab name and the resolver's page name are written last, replacing whatever the
        // branches above set.
        PageTrackRecord.categoryName = tabName
        PageTrackRecord.subcategoryName = pageName
        val controller = statusBarController
        if (controller != null) {
            // Every tab change makes the status bar icons dark on a light background.
            controller.insetsController.isAppearanceLightStatusBars = true
        }
        // The tracking above has already run by this point. Whatever the login outcome, the bar
        // goes back to lastIndex, and the early return means setIndexSelect is never called here,
        // so currentIndex and the pager do not change.
        if (switchInFragment is FriendFragment && !ServiceManager.getService(IServiceLogin::class.java).isUserLogin) {
            ServiceManager.getService(IServiceLogin::class.java).startLogin(object : LoginFlowResultListener {
                override fun onResult(success: Boolean) {
                    val delegate = this@MainActivity.bottomNavDelegate
                    delegate?.selectPosition(lastIndex)
                }

                override fun onLoginSuccess() {}
            })
            return
        }
        setIndexSelect(lastIndex, newIndex, tabType)
    }

    /**
     * A double tap on a tab is only logged.
     */
    override fun onTabDoubleClick(tabType: MainTabType, isCheckBeforeClick: Boolean) {
        Logger.d(
            "MainActivity",
            "onTabDoubleClick() called with: tabType = [$tabType], isCheckBeforeClick = [$isCheckBeforeClick]"
        )
    }

    /**
     * A single tap on a tab is only logged.
     */
    override fun onTabSingeClick(tabType: MainTabType, isCheckBeforeClick: Boolean) {
        Logger.d(
            "MainActivity",
            "onTabSingeClick() called with: tabType = [$tabType], isCheckBeforeClick = [$isCheckBeforeClick]"
        )
    }

    /**
     * Opens the recharge page through the URI service when one exists. The PPE flag is tested
     * before the BOE flag, so when both are set the PPE page opens.
     */
    fun openRecharge() {
        LynxUrlBuilder.uriService?.handleSchema(
            this,
            if (TestModeManager.updatePpeFlag())
                "pico8641://lynxview_page?surl=https%3A%2F%2Fpreview-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fcurrency-recharge%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1"
            else if (TestModeManager.updateBoeFlag())
                "pico8641://lynxview_page?surl=https%3A%2F%2Fstaging-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fcurrency-recharge%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1"
            else
                "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fbyte-gurd-source%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fcurrency-recharge%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1"
        )
    }

    /** The older My page's update entry: asks the update server now; the page's wait dialog closes on the answer. */
    fun checkUpdate(from: Int) {
        UpdateV2Helper.forceCheckUpdate(this, object : UpdateV2Helper.OnUpdateStatusListener {
            override fun onUpdateStatus(status: Int) {
                // Whatever the status value, the wait dialog of every PersonFragment among the
                // manager's top-level fragments is closed.
                supportFragmentManager.fragments.filterIsInstance<PersonFragment>().forEach { it.cancelProgress() }
            }
        })
    }

    /** The My tab's red dot stays until the older My page's record entry has been used once. */
    fun checkFirstUsePip() {
        // The key's default is true, so a fresh install shows the dot until something stores false
        // under "first_use_pip".
        bottomNavDelegate?.showRedDot(MainTabType.My, SPUtils.getInstance("sp_cache").getBoolean("first_use_pip", true))
    }

    /**
     * An empty or null URL returns false, as does a URL that handleRoute doesn't take or that
     * throws while being parsed or routed. Only a routed URL returns true.
     */
    fun handleLegacyRoute(openUrl: String?): Boolean {
        Logger.d("MainActivity", "handleLegacyRoute() called with: openUrl = [$openUrl]")
        if (TextUtils.isEmpty(openUrl)) {
            return false
        }
        try {
            if (!handleRoute(Uri.parse(openUrl))) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        try {
            Logger.d("MainActivity", "handled by handleLegacyRoute ")
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Matches "//" plus host plus path of a hierarchical URI against known routes and returns true
     * when it acted. Non-hierarchical or null URIs, and unknown paths outside the own scheme,
     * return false. Tab routes are posted through switchToTab, so they take effect later.
     */
    fun handleRoute(uri: Uri?): Boolean {
        val mineTab = MainTabType.My
        Logger.d("MainActivity", "handleRoute: $uri")
        if (uri != null && uri.isHierarchical) {
            val path = "//${uri.host}${uri.path}"
            val indexParam = uri.getQueryParameter("index")
            val service = ServiceManager.getService(IUriService::class.java)
            when (path) {
                "//assistant/aio_upload_spatial_video_page" -> {
                    ConnectRouter.openUploadGalleryActivity(
                        this, uri.getQueryParameter("sn"), "1", uri.getQueryParameter("uploadId")
                    )
                    return true
                }
                "//assistant/main_page_home" -> {
                    switchToTab(MainTabType.Home, 100)
                    return true
                }
                "//assistant/main_page_mine" -> {
                    switchToTab(mineTab, 100)
                    return true
                }
                "//assistant/main_page_devices" -> {
                    startActivity(Intent(this, DeviceMainActivity::class.java))
                    return true
                }
                "//assistant/friend" -> {
                    switchToTab(MainTabType.Friends, 100)
                    return true
                }
                "//assistant/forum_article_detail_page" -> {
                    val postId = uri.getQueryParameter("post_id")
                    val showCommentView = uri.getQueryParameter("needShowCommentView")
                    if (TextUtils.isEmpty(postId)) {
                        return false
                    }
                    val fromTab = PageTrackRecord.categoryName
                    val fromCategory = PageTrackRecord.subcategoryName
                    val event = ForumItemTrack(postId, fromCategory, "", fromTab, "list")
                    event.flag = TextUtils.equals(showCommentView, "1")
                    EventBus.getDefault().post(event)
                    return true
                }
                "//share.example/main/forum/latest" -> {
                    switchToForumPage(1, "")
                    return true
                }
                "//share.example/details/area", "//assistant/forum_plate_detail_page" -> {
                    var categoryId = uri.getQueryParameter("category_id")
                    if (TextUtils.isEmpty(categoryId)) {
                        categoryId = uri.getQueryParameter("area_id")
                    }
                    if (TextUtils.isEmpty(categoryId)) {
                        return false
                    }
                    service.handleSchema(this, PlateSchemaBuilder.buildPlateDetailSchema(categoryId))
                    return true
                }
                "//open_screen/details/app_bundle" -> {
                    val appId = uri.getQueryParameter("app_id")
                    service.handleSchema(
                        this,
                        if (TestModeManager.updatePpeFlag())
                            "pico8641://lynxview_page?surl=https%3A%2F%2Fpreview-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&item_id=" + appId
                        else if (TestModeManager.updateBoeFlag())
                            "pico8641://lynxview_page?surl=https%3A%2F%2Fstaging-cdn.example%2Fobj%2Fgecko-internal%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&item_id=" + appId
                        else
                            "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fbyte-gurd-source%2Fpico%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&item_id=" + appId
                    )
                    return true
                }
                "//open_screen/out_url" -> {
                    try {
                        val openUrl = uri.getQueryParameter("open_url")
                        val openScheme = Uri.parse(openUrl).scheme
                        if (!TextUtils.isEmpty(openUrl) && ("http" == openScheme || "https" == openScheme)) {
                            service.handleSchema(this, openUrl)
                        }
                    } catch (e: Exception) {
                    }
                    return true
                }
                "//share.example/details/article" -> {
                    val itemId = uri.getQueryParameter("item_id")
                    val fromTab = PageTrackRecord.categoryName
                    val fromCategory = PageTrackRecord.subcategoryName
                    EventBus.getDefault().post(ForumItemTrack(itemId, fromCategory, "", fromTab, "list"))
                    return true
                }
                "//assistant_local/connect/activity_mirror_casting" -> {
                    ConnectRouter.openTelnoTo(this, uri.getQueryParameter("sn"), "1")
                    return true
                }
                "//open_screen/recharge" -> {
                    if (UserSession.isUserLogin()) {
                        openRecharge()
                    } else {
                        LogInTracker.trackLogIn("others", "others", "others")
                        gotoLogin(MainLoginListener(this))
                    }
                    switchToTab(mineTab, 1000)
                    return true
                }
                "//assistant/main_page_activity" -> {
                    startActivity(Intent(this, ActivityPageActivity::class.java))
                    return true
                }
                "//share.example/main/forum/area" -> {
                    switchToForumPage(2, uri.getQueryParameter("category_id"))
                    return true
                }
                "//assistant/main_page_forum" -> {
                    val forumTab = MainTabType.Forum
                    switchToTab(forumTab, 100)
                    if (!TextUtils.isEmpty(indexParam)) {
                        val delegate = bottomNavDelegate
                        val tabIndex = delegate?.getTabIndex(forumTab) ?: -1
                        if (tabIndex != -1) {
                            val fragment = fragments[tabIndex]
                            try {
                                val subPageIndex = Integer.parseInt(indexParam)
                                if (fragment is H5ForumFragment) {
                                    handler.postDelayed({ fragment.switchMenu(subPageIndex) }, 100L)
                                }
                            } catch (e: NumberFormatException) {
                                Logger.e("MainActivity", "gotoForumSubPage: " + e.message)
                            }
                        }
                    }
                    return true
                }
                "//assistant/main_page_store" -> {
                    // Pass the deep link's query parameters on to the store page
                    var map: Map<String, String> = emptyMap()
                    try {
                        val queryParameterNames = uri.queryParameterNames
                        if (queryParameterNames.isNotEmpty()) {
                            val params = LinkedHashMap<String, String>()
                            for (name in queryParameterNames) {
                                val value = uri.getQueryParameter(name) ?: continue
                                params[name] = value
                            }
                            map = params
                        }
                    } catch (e: Throwable) {
                    }
                    val previous = storeParamsRunnable
                    if (previous != null) {
                        handler.removeCallbacks(previous)
                    }
                    val runnable = MainJsEventRunnable(this, "update_params", map)
                    storeParamsRunnable = runnable
                    handler.post(runnable)
                    switchToTab(MainTabType.Store, 100)
                    return true
                }
                "//share.example/main/forum/rec" -> {
                    switchToForumPage(0, "")
                    return true
                }
                "//share.example/details/app" -> {
                    val appId = uri.getQueryParameter("app_id")
                    service.handleSchema(this, LynxUrlBuilder.appDetailSchema(appId))
                    return true
                }
                else -> {
                    // Any other link in the own scheme goes to the URI service with the
                    // application context; a non-matching scheme falls through to false.
                    if ("pico8641" == uri.scheme) {
                        service.handleSchema(applicationContext, uri.toString())
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns an empty string for index -1, before the bar delegate exists, or for an index the
     * bar has no tab for.
     */
    fun getTabName(index: Int): String {
        if (index != -1) {
            val delegate = bottomNavDelegate
            if (delegate != null) {
                val tabType = delegate.getTabType(index)
                if (tabType != null) {
                    return tabType.tabName
                }
            }
        }
        return ""
    }

    /**
     * Rebuilds the tabs for the current login state and keeps the tab that is showing selected.
     */
    fun refreshTabs() {
        val delegate = bottomNavDelegate
        initTabs(delegate?.getTabType(currentIndex))
    }

    /**
     * Sends enter_tab with the previous tab as from_tab and starts the new tab's stay timer. When
     * the previous index has no tab name, nothing is sent and the timer is not started.
     */
    fun reportEnterTabEvent(lastIndex: Int, tabType: MainTabType) {
        val fromTab = getTabName(lastIndex)
        if (TextUtils.isEmpty(fromTab)) {
            return
        }
        val tabName = tabType.tabName
        val bundle = Bundle()
        if (!TextUtils.isEmpty(fromTab)) {
            bundle.putString("from_tab", fromTab)
        }
        if (tabName.isNotEmpty()) {
            bundle.putString("tab_name", tabName)
        }
        bundle.putString(
            "pico_device_type",
            ServiceManager.getService(IPicoStoreService::class.java).getDeviceNameForStoreTab()
        )
        // is_show_phone_album becomes 1 only when some "upload_phone_gallery" config item is
        // enabled for the serial number of the selected device; with no device or no list it stays
        // 0.
        val list = SettingsManager.obtain(ConnectSettings::class.java).aioConfigItems()
        var showPhoneAlbum = 0
        if (list != null) {
            for (item in list) {
                if (item.key == "upload_phone_gallery" && DeviceManager.getSelectedDevice() != null &&
                    CommonUtils2.isConfigEnabled(DeviceManager.getSelectedDevice()?.sn, item)
                ) {
                    showPhoneAlbum = 1
                }
            }
        }
        bundle.putInt("is_show_phone_album", showPhoneAlbum)
        ServiceManager.getService(ITracker::class.java).track("enter_tab", bundle)
        Logger.d("MainActivity", "reportEnterTabEvent,tabName.enter_tab: $tabName,fromTab:$fromTab")
        PageTrackRecord.markTabStart(tabName)
    }

    /**
     * Returns early when the target is already current, except for a lastIndex of -1, which always
     * goes through. The pager jumps without animation, only the target page gets a true visibility
     * hint, and the enter report runs before currentIndex is updated, because the report takes
     * currentIndex as the tab being left.
     */
    fun setIndexSelect(lastIndex: Int, index: Int, tabType: MainTabType) {
        if (lastIndex != -1 && currentIndex == index) {
            return
        }
        Logger.d("MainActivity", "setIndexSelect fragment count " + fragments.size)
        val viewPager: ViewPager = viewBinding!!.vpMain
        viewPager.setCurrentItem(index, false)
        for (i in 0 until fragments.size) {
            val fragment = findFragment(i)
            fragment!!.userVisibleHint = i == index
        }
        reportEnterTabEvent(currentIndex, tabType)
        currentIndex = index
        val delegate = homeWidgetDelegate
        delegate?.showOrHide(index == 0)
    }

    /**
     * Shows the My tab's red dot while the unread count is above 0 and hides it at 0; an event
     * without data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: UnReadMsg<Int>) {
        val data = msg.data ?: return
        val delegate = bottomNavDelegate
        delegate?.showRedDot(MainTabType.My, data > 0)
    }

    /**
     * The two traces wrap super.onStart.
     */
    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onStart", false)
    }

    /**
     * Only the start trace is recorded here.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.MainActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Keeps the bottom bar selection in step with pages changed by swiping; the scroll callbacks
     * do nothing.
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            val delegate = this@MainActivity.bottomNavDelegate
            delegate?.selectPosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }
}
