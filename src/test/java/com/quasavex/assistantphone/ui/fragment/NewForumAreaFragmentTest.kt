package com.quasavex.assistantphone.ui.fragment

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BbsEndpoints
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The forum's areas page: one tab per area from the bbs server, the first area's boards in the grid. */
@RunWith(RobolectricTestRunner::class)
class NewForumAreaFragmentTest {
    @Test
    fun areasBecomeTabsAndTheFirstAreaShowsItsBoards() {
        BbsEndpoints.addBoard("设备区", 41, "头显设置")
        BbsEndpoints.addBoard("设备区", 42, "手柄问题")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewForumAreaFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<RadioGroup>(R.id.title_layout)
        var waited = 0
        while (tabs.childCount == 0 && waited++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        ShadowLooper.idleMainLooper()

        val area = (0 until tabs.childCount).map { tabs.getChildAt(it) as RadioButton }.single { it.text == "设备区" }
        area.performClick()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.rv_container)
        assertEquals(2, grid.adapter!!.itemCount)
    }
}
