package com.quasavex.assistantphone.ui.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.P22Endpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter
import com.quasavex.assistantphone.event.EventHomePage
import com.quasavex.assistantphone.main.MainFragmentAdapter
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older events page (nothing in the app opens it: it is hosted here): its newest tab lists the server's events, a tap signs up. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ActivityFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun newestTabListsTheEventsAndSignsUp() {
        val server = LocalBackend.start()
        // A first start: the user agrees and signs in (the app's login fills the user center's session).
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800004702")
        P22Endpoints.events.clear()
        for (id in 1..3) {
            P22Endpoints.events[id] = JSONObject().put("title", "Meetup $id").put("time_end", "2099-12-31 00:00:00")
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ActivityFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitUntil { page.viewPager.adapter != null }
        val home = (page.viewPager.adapter as MainFragmentAdapter).getItem(0) as EventHomePage
        var list: RecyclerView? = null
        waitUntil { home.view?.let { findList(it) }?.let { list = it; it.adapter!!.itemCount == 3 } == true }
        val adapter = list!!.adapter as EventHomePageListAdapter
        assertEquals(listOf("Meetup 1", "Meetup 2", "Meetup 3"), adapter.events.map { it.title })

        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 5000)
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.sign_up).performClick()
        waitUntil { adapter.events[1].is_member == 1 }
        assertEquals(1, adapter.events[1].is_member)
        assertEquals(1, adapter.events[1].member_count)
    }

    @Test
    fun aPageLeftBeforeItsListArrivesIsLeftAlone() {
        LocalBackend.start()
        FirstStart.agreeAndClearStarts()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val left = ActivityFragment()
        val stayed = ActivityFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, left).add(android.R.id.content, stayed).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(left).commitNow()
        // Both asked at once; when the page that stayed has its tabs, the left one's answer has come too.
        waitUntil { stayed.viewPager.adapter != null }
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(2, stayed.viewPager.adapter!!.count)
    }
}
