package im.notification

import app.core.notify.AppContext
import com.quasavex.assistant.friend.model.ExtraData
import com.quasavex.assistant.friend.model.Notification
import com.quasavex.assistant.friend.model.PushMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationPendingIntentFactoryTest {

    @Before
    fun setUp() {
        AppContext.sContext = RuntimeEnvironment.getApplication()
    }

    private fun message(type: String?, redirect: String, notifyId: String?) = PushMessage(
        notification = Notification(null, title = "t", notify_id = notifyId, desc = "d"),
        data = ExtraData(redirect_value = redirect),
        msg_type = type,
        service_type = null,
        expire_at = null
    )

    private fun uriOf(type: String?, redirect: String, notifyId: String?): String? = runBlocking {
        NotificationPendingIntentFactory().createSuspend(3, message(type, redirect, notifyId))
            ?.let { shadowOf(it).savedIntent.dataString }
    }

    @Test
    fun aFriendRequestOpensItsRedirectTaggedAsALocalPushOnce() {
        assertEquals(
            "myapp1://rnview_page?routeName=req&enterFrom=local_push&categoryName=new_request&pushId=n9",
            uriOf("201", "myapp1://rnview_page?routeName=req", "n9")
        )
        // an already tagged link is left as it is
        assertEquals(
            "myapp1://rnview_page?enterFrom=mail",
            uriOf("201", "myapp1://rnview_page?enterFrom=mail", "n9")
        )
        val intent = shadowOf(NotificationPendingIntentFactory().let { f -> runBlocking { f.createSuspend(3, message("201", "x://y?a=1", null)) } }!!).savedIntent
        assertEquals("com.quasavex.assistantphone.ui.MainActivity", intent.component!!.className)
    }

    @Test
    fun aMessageWithoutTypeGetsNoIntentAndAnUnknownTypeAnEmptyUri() {
        assertNull(uriOf("", "x://y", "n"))
        assertNull(uriOf(null, "x://y", "n"))
        assertEquals("", uriOf("999", "x://y", "n"))
    }
}
