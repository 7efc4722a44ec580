package com.quasavex.mrc.business.utils

import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordTimerTest {

    @Test
    fun recordTimerCountsWholeSecondsAndResetsOnStop() {
        val scope = MainScope()
        val timer = RecordTimer(scope)
        timer.startTimer()
        assertEquals(true, timer.isRecordTimeShow.value)
        val deadline = System.currentTimeMillis() + 10_000
        while (timer.mRecordTime.value != "00:02" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("00:02", timer.mRecordTime.value)
        timer.stopTimer()
        val stopDeadline = System.currentTimeMillis() + 5_000
        while (timer.isRecordTimeShow.value != false && System.currentTimeMillis() < stopDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(timer.isRecordTimeShow.value!!)
        assertEquals("00:00", timer.mRecordTime.value)
        scope.cancel()
    }

    @Test
    fun startingTheTimerAgainKeepsOneSecondSteps() {
        val scope = MainScope()
        val timer = RecordTimer(scope)
        val start = System.currentTimeMillis()
        timer.startTimer()
        timer.startTimer()
        val deadline = start + 10_000
        while (timer.mRecordTime.value != "00:02" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("00:02", timer.mRecordTime.value)
        // Two running loops would reach two seconds after one.
        assertTrue(System.currentTimeMillis() - start >= 1_800)
        timer.stopTimer()
        scope.cancel()
    }
}
