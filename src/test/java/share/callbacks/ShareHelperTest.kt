package share.callbacks

import android.app.Activity
import android.content.Intent
import app.jsb.bridge.AuthResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** content.shareToPlatform's share: a link goes to the system share sheet; a partner app that is missing shares nothing. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {

    @Test
    fun linkShareOpensTheSystemShareSheetWithTheLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val result = ShareHelper.share2(activity, 1, "system", "https://forum.example/post/7", "A post", "Read this", null, null, null)
        ShadowLooper.idleMainLooper()

        assertTrue(result is AuthResult.AuthSuccess)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("A post", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Read this https://forum.example/post/7", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun miniProgramWithoutWeChatAndNoActivityShareNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = org.json.JSONObject().put("user_name", "gh_1").put("path", "pages/post?id=7")

        val result = ShareHelper.share2(activity, 1, "wx_miniprogram", "https://forum.example/post/7", "A post", "Read this", "https://img.example/7.png", null, info)
        ShadowLooper.idleMainLooper()

        assertTrue(result is AuthResult.AuthSuccess)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShareHelper.share2(null, 1, "system", "https://forum.example/post/7", null, null, null, null, null) is AuthResult.AuthError)
    }
}
