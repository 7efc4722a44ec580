package com.bytedance.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.bytedance.alliance.FreshProcess
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: a message the push channel delivers is shown as a notification; tapping it opens its url. */
@RunWith(RobolectricTestRunner::class)
class TTPushTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        TTPush.pushItemClickListener = null
    }

    @Test
    fun pushIsShownAndItsTapOpensItsUrl() {
        val opened = mutableListOf<Pair<String, Bundle>>()
        TTPush.pushItemClickListener = object : OnPushItemClickListener {
            override fun onClickPush(context: Context, openUrl: String, bundle: Bundle) {
                opened += openUrl to bundle
            }
        }
        FreshProcess.startPush(app)
        val message = JSONObject().put("id", 42).put("push_id", "p-42").put("title", "Friend request")
            .put("text", "Ann wants to be your friend").put("open_url", "sslocal://assistant/friend")

        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(42)
        assertEquals("Friend request", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ann wants to be your friend", notification.extras.getString(Notification.EXTRA_TEXT))

        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sslocal://assistant/friend", opened.single().first)
        assertEquals("p-42", opened.single().second.getString("push_id"))
    }
}
