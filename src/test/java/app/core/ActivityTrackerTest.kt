package app.core

import android.app.Activity
import app.forum.admin.StoreRefreshController
import com.bytedance.quasavex.apilayer.stargate.AppStatus
import com.bytedance.quasavex.stargate.StargateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's activity tracker: the first started page brings the app to the foreground, the last stopped one sends it back. */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun firstStartIsForegroundAndLastStopIsBackground() {
        val tracker = ActivityTracker.ActivityTrackerHolder.INSTANCE
        val before = tracker.startedCount
        tracker.startedCount = 0
        try {
            val page = Robolectric.buildActivity(Activity::class.java).setup()
            assertEquals(AppStatus.AppForeground, StargateManager.appStatus)
            assertNotNull(StoreRefreshController.Holder.INSTANCE.refreshFuture)

            page.pause().stop()
            assertEquals(AppStatus.AppBackground, StargateManager.appStatus)
            assertNull(StoreRefreshController.Holder.INSTANCE.refreshFuture)
        } finally {
            tracker.startedCount = before
        }
    }
}
