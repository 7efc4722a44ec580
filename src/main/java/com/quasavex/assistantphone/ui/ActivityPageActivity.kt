/*
 * Hosts a full-screen page with three tabs. In onCreate it fetches pass info through
 * ActivitiesUseCase in lifecycleScope and stores it in activityState. It then builds either a
 * month-card web tab plus two native tabs, or three native tabs. The fragments go into
 * ActivityAdapter on a ViewPager2, and a TabLayoutMediator links that pager to the tab strip using
 * the page titles. A page-change callback reports stay_category and enter_category tracking
 * events, with currentCategory and categoryEnterTime as the state carried from one swipe to the
 * next. The month-card tab's SparkContext is saved under a container id kept in
 * activityState.label, and onDestroy releases it by that id.
 */
package com.quasavex.assistantphone.ui

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.news.common.settings.SettingsManager
import com.google.android.material.tabs.TabLayoutMediator
import com.quasavex.assistant.hybrid.fragment.ActivityFragment
import com.quasavex.assistant.forum.ui.BaseActivityV2
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.quasavex.assistantphone.databinding.ActivityPageBinding
import com.quasavex.assistantphone.event.MyActivityFragment
import com.quasavex.assistantphone.event.NewestActivityFragment
import com.quasavex.assistantphone.pages.activities.api.ActivitiesApiService
import com.quasavex.assistat.tracker.TrackData
import app.activities.usecase.ActivitiesUseCase
import app.activities.usecase.PicoPassInfo as PassInfo
import app.assistant.ui.ActivityPageFinishListener
import app.assistant.ui.ActivityPageTabConfigurator
import app.assistant.ui.ActivityPages
import app.assistant.ui.ActivityPages.ActivityPage
import app.assistant.ui.UrlInterceptorInitHandler
import app.network2.ApiRegistry
import app.network2.ServiceFactory as ApiServiceFactory
import kotlinx.coroutines.launch

class ActivityPageActivity : BaseActivityV2() {
    private lateinit var binding: ActivityPageBinding
    /**
     * Holds the fetched pass info in page. Once the web tab is built, it also holds that tab's
     * SparkContext container id in label, which onDestroy checks before releasing.
     */
    private val activityState = ActivityPages()
    /**
     * Filled once inside the onCreate coroutine and shared with ActivityAdapter, so it is
     * non-empty only after the pages are built; it also serves as the guard against building them
     * twice.
     */
    private val fragments = arrayListOf<androidx.fragment.app.Fragment>()
    /**
     * Starts at INITIAL_TAB_INDEX (0) and changes only when a user-driven selection is tracked. It
     * picks both the item first shown and the category first recorded when the pager is set up.
     */
    private var currentPosition = INITIAL_TAB_INDEX
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Public so other code can mark the next page change as programmatic. The page callback then
     * skips tracking for that one selection and resets the flag to false.
     */
    @JvmField
    var programmaticScroll = false  // 标识是否为编程设置滚动
    private var initialSelection = true     // 标识是否为初始选择
    private val pageSource = "activity"     // 页面来源

    // 活动接口的Repository实例
    private val repository =
        ActivitiesUseCase(
            ApiServiceFactory.create(
                ApiRegistry.findApiDefine(ActivitiesApiService::class.java)
                    ?: throw IllegalArgumentException("no api defined for ${ActivitiesApiService::class.java}")
            ) as ActivitiesApiService
        )

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun onResume() {
        // Each lifecycle override wraps its super call in start and end ActivityAgent traces for
        // the same method name.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 当前分类名称，用于埋点上报时作为来源/去向
     */
    private var currentCategory = ""

    /**
     * 进入当前分类的时间，用于计算停留时长
     */
    private var categoryEnterTime = 0L

    /**
     * 设置服务接口，用于获取配置信息
     */
    private var settings: AssistantSettings =
        SettingsManager.obtain(AssistantSettings::class.java)

    /**
     * Activity创建时调用的生命周期方法
     * 初始化页面布局和ViewPager2，设置标题和内容
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onCreate", true)
        super.onCreate(savedInstanceState)

        // 设置原生布局
        binding = ActivityPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backbutton.setOnClickListener(ActivityPageFinishListener(this))

        // 从Repository获取数据 - 使用协程
        lifecycleScope.launch {
            // The tab set is decided only after this suspending fetch returns; a null PassInfo
            // leads to the layout without the month-card tab.
            val apiResponse = repository.fetchPicoPassInfo()

            // Stored before the emptiness guard, so a repeated run still refreshes
            // activityState.page even when the pages are not rebuilt.
            applyData(apiResponse)

            // 页面已初始化过时不再重复创建
            if (fragments.isNotEmpty()) return@launch

            // 设置页面列表
            val pages =
                if (activityState.page != null) {
                    // 如果有月卡数据，创建3个Tab，月卡页作为第一个
                    val activitySparkFragment = SparkFragment().apply {
                        val uri = Uri.Builder()
                            .scheme("pico")
                            .authority("webview_page")
                            .appendQueryParameter("url", activityState.page!!.url)
                            .build()

                        val sparkContext = SparkContext()
                            .withUrl(uri.toString())
                            .withMultiKitInitParamHandler(UrlInterceptorInitHandler())

                        // The container id is kept in activityState.label so the same key can be
                        // passed to the fragment below and later released in onDestroy.
                        activityState.label = sparkContext.containerId

                        // Saved under its container id; the bundle below hands that id to the
                        // fragment as SparkContextContainerId, and onDestroy releases the saved
                        // entry by the same id.
                        SparkContextTransferStation.saveSparkContext(sparkContext)

                        val bundle = Bundle().apply {
                            putString(
                                "SparkContextContainerId",
                                activityState.label
                            )
                        }

                        this.arguments = bundle
                    }

                    // Both branches give three pages ending with the exclusive ActivityFragment.
                    // With pass info, the month card takes index 0, its title comes from the
                    // fetched page name, and NewestActivityFragment moves to index 1, replacing
                    // MyActivityFragment.
                    listOf(
                        ActivityPage(activitySparkFragment, activityState.page!!.name, "month_card"),
                        ActivityPage(NewestActivityFragment(), "最新活动", "newest_activity"),
                        ActivityPage(ActivityFragment(), "专属活动", "exclusive_activity")
                    )
                } else {
                    listOf(
                        ActivityPage(NewestActivityFragment(), "最新活动", "newest_activity"),
                        ActivityPage(MyActivityFragment(), "我的活动", "my_activity"),
                        ActivityPage(ActivityFragment(), "专属活动", "exclusive_activity")
                    )
                }

            // 提取标题列表供TabLayout使用
            val tabTitles = pages.map { it.title }

            // 初始化Fragment列表
            fragments.clear()
            // The adapter receives this same list, so its order must match pages for the
            // index-based category lookup in the callback and for the tab titles.
            fragments.addAll(pages.map { it.fragment })

            binding.viewPager.adapter = ActivityAdapter(this@ActivityPageActivity, fragments)

            // 添加页面滚动监听
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // position indexes pages, so pages[position].categoryName is the destination. For
                // example, swiping from index 0 to 2 in the layout without pass info reports a
                // move from newest_activity to exclusive_activity.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // 只有在用户主动滑动且不是初始化时才上报
                    if (!programmaticScroll && !initialSelection) {
                        // fromCategory is read before currentCategory is replaced, so both events
                        // below report the same from/to pair.
                        val fromCategory = currentCategory
                        val toCategory = pages[position].categoryName

                        // Stay time is the current time minus the enter time of the category being
                        // left: entered at 10000 ms and left at 13500 ms gives 3500.
                        val trackData =
                            TrackData().apply {
                                extras.putString("from_category", fromCategory)
                                extras.putString("category_name", toCategory)
                                setTabName(pageSource)
                                // Duration since entering the category being left.
                                setStayTime(System.currentTimeMillis() - categoryEnterTime)
                            }
                        // tracker is nullable. When it is null neither event is sent, but the
                        // category and timer still advance.
                        tracker?.track("stay_category", trackData.toBundle())

                        // 更新当前分类
                        currentCategory = toCategory
                        // Resetting the timer here starts the stay measurement for the new
                        // category, which the next tracked swipe reports.
                        categoryEnterTime = System.currentTimeMillis()

                        // 上报进入事件（新分类）
                        currentPosition = position
                        val enterTrackData =
                            TrackData().apply {
                                extras.putString("from_category", fromCategory)
                                extras.putString("category_name", toCategory)
                                setTabName(pageSource)
                            }
                        tracker?.track("enter_category", enterTrackData.toBundle())
                    }

                    // 重置标识
                    programmaticScroll = false
                    // Both flags are cleared on every selection, tracked or not, so each one
                    // suppresses reporting for exactly one callback.
                    initialSelection = false
                }
            })

            // Shows the tab at currentPosition; any selection callback this causes is skipped
            // because initialSelection is still true.
            binding.viewPager.setCurrentItem(currentPosition)

            binding.viewPager.offscreenPageLimit = 3

            // 设置初始分类
            currentCategory = pages.getOrNull(currentPosition)?.categoryName ?: ""
            // Starting the timer here makes the first tracked stay_category measure time spent on
            // the initial tab; getOrNull gives an empty category if currentPosition is out of
            // range.
            categoryEnterTime = System.currentTimeMillis()

            // 预加载除当前页面外的所有页面
            binding.viewPager.offscreenPageLimit = fragments.size - 1

            // 创建TabLayout和ViewPager2的联动
            tabLayoutMediator = TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                true, // 自动刷新
                true, // 启用平滑滚动
                ActivityPageTabConfigurator(tabTitles, this@ActivityPageActivity)
            ).also { it.attach() } // 将TabLayout与ViewPager2关联起来
        }
        // This end trace runs when onCreate returns, which can be before the launched coroutine
        // has built the pages.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ActivityPageActivity", "onCreate", false)
    }

    /**
     * 保存从API获取的数据
     *
     * @param response 从Repository获取的活动页面API响应数据
     */
    private fun applyData(response: PassInfo?) {
        // Overwrites page with the latest response, including null, which makes onCreate choose
        // the layout without a month-card tab.
        activityState.page = response
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release happens only for a non-empty label, which onCreate sets to the container id of
        // the saved month-card SparkContext.
        if (activityState.label.isNotEmpty()) {
            SparkContextTransferStation.releaseSparkContext(activityState.label)
        }
    }

    companion object {
        /** 初始选中的Tab索引 */
        private const val INITIAL_TAB_INDEX = 0
    }
}
