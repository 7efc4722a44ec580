package im.notification

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import app.core.notify.AppContext
import app.core.notify.PushType
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    @Test
    fun aChatMessageIsPostedOnTheMessageChannelWithItsIds() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.sContext = app
        val extra = Bundle().apply { putString("conversation_id", "c42") }

        NotificationCenter.showNotification(
            "Ann", "hello", 7, Icon.createWithResource(app, R.mipmap.ic_launcher), "m1",
            PushType.ImMessageType, null, extra
        )

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).getNotification(7)
        assertEquals("1", posted.channelId)
        assertEquals("hello", shadowOf(posted).contentText)
        assertEquals("m1", posted.extras.getString("msg_id"))
        assertEquals("im_message", posted.extras.getString("notification_msg_type"))
        assertEquals("c42", posted.extras.getString("conversation_id"))
    }
}
