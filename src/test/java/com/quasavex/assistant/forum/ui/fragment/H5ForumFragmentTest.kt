package com.quasavex.assistant.forum.ui.fragment

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.event.model.ForumSwitchBean
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Forum tab: the forum's H5 page in a web view, whose menu follows the app's forum switch events. */
@RunWith(RobolectricTestRunner::class)
class H5ForumFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HybridKit.init(app)
        HybridKit.setHybridConfig(HybridConfig.build(BaseInfoConfig("cn", "1", "1.0", "did", false)) {}, app)
    }

    /** The tab as MainActivity makes it: the page of the default tab, handed over in a saved Spark context. */
    private fun forumTab(defaultTab: Int): Pair<ActivityController<FragmentActivity>, H5ForumFragment> {
        H5ForumFragment.defaultTab = defaultTab
        val fragment = H5ForumFragment()
        val url = when (H5ForumFragment.defaultTab) {
            1 -> fragment.latestUrl
            2 -> fragment.areaUrl
            else -> fragment.recommendUrl
        }
        val sparkContext = SparkContext().withUrl(url)
        SparkContextTransferStation.saveSparkContext(sparkContext)
        fragment.containerId = sparkContext.containerId
        fragment.arguments = Bundle().apply { putString("SparkContextContainerId", fragment.containerId) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    @Test
    fun boardsTabLoadsTheBoardsPageAndSwitchEventsMoveItsMenu() {
        val (_, fragment) = forumTab(2)
        val page = fragment.sparkView!!.kitView as WebKitView
        assertEquals("https://forum.example/hybrid-new/home?tab=category", shadowOf(page).lastLoadedUrl)

        EventBus.getDefault().post(ForumSwitchBean(1))

        val script = shadowOf(page).lastEvaluatedJavascript
        assertTrue(script, script.contains("\"__event_id\":\"switchForumMenu\""))
        assertTrue(script, script.contains("\"index\":1"))
    }

    @Test
    fun stoppedTabMissesSwitchEvents() {
        val (controller, fragment) = forumTab(0)
        val page = fragment.sparkView!!.kitView as WebKitView
        assertEquals("https://forum.example/hybrid-new/home", shadowOf(page).lastLoadedUrl)

        controller.pause().stop()
        EventBus.getDefault().post(ForumSwitchBean(2))

        assertFalse(shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("switchForumMenu"))
    }
}
