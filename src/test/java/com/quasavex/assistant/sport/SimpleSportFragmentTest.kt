package com.quasavex.assistant.sport

import android.view.View
import app.network.waitOnMainLooper
import backend.SportRecordEndpoints
import com.bytedance.applog.AppLog
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MyPageTest
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job: fitness records — the My tab's fitness card shows today's record of this device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SimpleSportFragmentTest {
    @Test
    fun myTabShowsTodaysRecordRoundedUp() {
        val app = RuntimeEnvironment.getApplication()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // From the launcher; once the user has agreed (the app has its device id), the headset has uploaded today's record.
        val page = MyPageTest.openMyPage(afterConsent = { SportRecordEndpoints.putRecord(AppLog.getDid(), today, 12.1, 300.0, 125, 1800) })
        val sport = page.childFragmentManager.fragments.filterIsInstance<SimpleSportFragment>().single()
        waitOnMainLooper { sport.isViewCreated && sport.mContainerActive.visibility == View.VISIBLE }

        assertEquals(View.GONE, sport.mContainerInactive.visibility)
        assertEquals("13", sport.mActiveItemConsume.currentDataView.text.toString())
        assertEquals("02:05", sport.mActiveItemDuration.currentDataView.text.toString())
        // Each number is labelled with what it counts and its unit.
        val labels = listOf(sport.mActiveItemConsume, sport.mActiveItemDuration).flatMap { listOf(it.titleView, it.unitView) }
        assertEquals(listOf(R.string.ev_e_sport_consume_title, R.string.ev_e_sport_consume_unit, R.string.ev_e_sport_duration_title,
            R.string.ev_e_sport_duration_unit).map { app.getString(it) }, labels.map { it.text.toString() })
    }
}
