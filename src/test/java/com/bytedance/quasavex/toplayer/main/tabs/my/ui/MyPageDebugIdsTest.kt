package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** From the start, the My page's debug box: a double tap shows the device and user ids, a tap on them copies them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MyPageDebugIdsTest {

    @Test
    fun doubleTapShowsTheIdsAndTapCopiesThem() {
        val app = RuntimeEnvironment.getApplication()
        val host = MyPageTest.openMyPage().requireActivity()

        val box = host.findViewById<View>(R.id.mine_debug_box)
        val t = SystemClock.uptimeMillis()
        for ((time, action) in listOf(t to MotionEvent.ACTION_DOWN, t + 50 to MotionEvent.ACTION_UP, t + 100 to MotionEvent.ACTION_DOWN)) {
            box.dispatchTouchEvent(MotionEvent.obtain(t, time, action, 1f, 1f, 0))
        }
        val ids = host.findViewById<TextView>(R.id.mine_debug_ids)
        assertEquals(View.VISIBLE, ids.visibility)
        assertTrue(ids.text.startsWith("DID:"))

        ids.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(ids.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
