package com.bytedance.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.bytedance.alliance.FreshProcess
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SettingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push, started by the app after consent: a message is shown with its title and text; its tap opens the main screen, then its url's page over it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class TTPushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pushIsShownAndItsTapOpensTheMainScreenThenItsPage() {
        FreshProcess.startPush(app)
        val message = JSONObject().put("id", 42).put("push_id", "p-42").put("title", "Settings changed")
            .put("text", "Your headset settings were updated").put("open_url", "sslocal://assistant/settings_activity")

        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(42)
        assertEquals("Settings changed", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your headset settings were updated", notification.extras.getString(Notification.EXTRA_TEXT))

        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The page opened last is on top of the main screen.
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(true, main.getBooleanExtra("is_from_click_push", false))
    }
}
