package com.bytedance.mpaas.app

import android.app.Activity
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The application base sets the activity stack going: it tracks activities and tells foreground/background once each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LaunchApplication::class)
class LaunchApplicationTest {
    @Test
    fun activityStackFollowsTheActivitiesAndTheAppsForeground() {
        assertSame(RuntimeEnvironment.getApplication(), LaunchApplication.getContext())
        val events = mutableListOf<String>()
        val listener = object : ActivityStack.OnAppBackGroundListener {
            override fun onAppForeground() { events += "foreground" }
            override fun onAppBackground() { events += "background" }
        }
        ActivityStack.addAppBackGroundListener(listener)

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), ActivityStack.getTopActivity())
        assertSame(first.get(), ActivityStack.getPreviousActivity(second.get()))
        // A second activity coming to the front is no new foreground.
        assertEquals(listOf("foreground"), events)

        first.pause().stop()
        assertEquals(listOf("foreground"), events)
        second.pause().stop()
        assertEquals(listOf("foreground", "background"), events)

        // A finishing activity is no valid top: the one below it is.
        second.get().finish()
        assertSame(first.get(), ActivityStack.getValidTopActivity())
        ActivityStack.removeAppBackGroundListener(listener)
    }
}
