package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.dialog.PrivacyPolicyManager
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The start: a first launch asks for consent before anything else; agreeing goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class StartFlowTest {

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun consentWindow(splash: SplashActivity): View {
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        return dialog.dialog!!.window!!.decorView
    }

    /** A fresh install: nothing agreed yet (the consent state outlives a test in memory). */
    @Before
    fun freshInstall() {
        PrivacyPolicyManager.agreed = false
    }

    @Test
    fun firstStartAsksForConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrivacyPolicyManager.isAgreed)
        val window = consentWindow(splash)
        assertNotNull(find(window, splash.getString(R.string.private_policy_agree_button)))
        assertNotNull(find(window, splash.getString(R.string.private_policy_disagree_button_1)))
        // Nothing goes on to the main screen before the user answers.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreeingOpensTheMainScreenWithItsTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        find(consentWindow(splash), splash.getString(R.string.private_policy_agree_button))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyPolicyManager.isAgreed)

        // The splash starts again, now past consent, and opens the main screen.
        val again = shadowOf(splash).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, again.component!!.className)
        val splash2 = Robolectric.buildActivity(SplashActivity::class.java, again).setup().get()
        val toMain = startedFrom(splash2)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabBar = main.findViewById<ViewGroup>(R.id.tab_bar)
        assertTrue(tabBar.childCount > 1)
        assertNotNull(main.findFragment(0))
    }

    /** What the splash opens: at once on the first run, 2 s later on the runs after. */
    private fun startedFrom(splash: SplashActivity): Intent {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash).nextStartedActivity
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bottomBarSwitchesBetweenTheFiveTabs() {
        // Consent given on a first start; a later start: the splash asks nothing and goes straight on to the main screen.
        FirstStart.agreeAndClearStarts()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toMain = startedFrom(splash)
        assertTrue(splash.supportFragmentManager.fragments.none { it is DialogFragment })
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabBar = main.findViewById<ViewGroup>(R.id.tab_bar)
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        assertEquals(5, tabBar.childCount)
        assertEquals(5, pager.adapter!!.count)
        tap(tabBar.getChildAt(1))
        assertEquals(1, pager.currentItem)
        tap(tabBar.getChildAt(4))
        assertEquals(4, pager.currentItem)
        assertNotNull(main.findFragment(4)!!.view)
    }
}
