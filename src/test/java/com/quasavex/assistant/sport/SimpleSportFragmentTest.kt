package com.quasavex.assistant.sport

import android.view.View
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import app.network.waitOnMainLooper
import backend.P23SportEndpoints
import com.bytedance.applog.AppLog
import com.quasavex.assistantphone.ui.fragment.MineFragment
import com.quasavex.assistantphone.ui.main.WrapperMineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job: fitness records — the My tab's fitness card shows today's record of this device. */
@RunWith(RobolectricTestRunner::class)
class SimpleSportFragmentTest {
    @Test
    fun myTabShowsTodaysRecordRoundedUp() {
        val app = RuntimeEnvironment.getApplication()
        if (AppLog.getDid() == null) AppLog.init(app, null)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        P23SportEndpoints.putRecord(AppLog.getDid(), today, 12.1, 300.0, 125, 1800)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val mine = WrapperMineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        waitOnMainLooper { mine.childFragmentManager.fragments.isNotEmpty() }
        val page = mine.childFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        waitOnMainLooper { page.childFragmentManager.fragments.isNotEmpty() }
        val sport = page.childFragmentManager.fragments.filterIsInstance<SimpleSportFragment>().single()
        waitOnMainLooper { sport.isViewCreated && sport.mContainerActive.visibility == View.VISIBLE }

        assertEquals(View.GONE, sport.mContainerInactive.visibility)
        assertEquals("13", sport.mActiveItemConsume.currentDataView.text.toString())
        assertEquals("02:05", sport.mActiveItemDuration.currentDataView.text.toString())
    }
}
