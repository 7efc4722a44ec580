package app.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.mpaas.app.LaunchApplication
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.share.dialog.ShareLinkDialog
import com.quasavex.assistat.tracker.TrackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun openDialog(link: String): ShareLinkDialog {
        ShareManager.ShareManagerHolder.INSTANCE.shareLink(activity, link, "Title", "Look", null, TrackData(), null)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("ShareLinkDialog") as ShareLinkDialog
    }

    @Test
    fun wechatButtonSharesTheLinkWithoutHybridSegmentToWechat() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val dialog = openDialog("https://example.test/hybrid/post/7")
        dialog.rootView.findViewById<View>(R.id.ll_share_wx).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.tencent.mm", sent.`package`)
        assertEquals("Look https://example.test/post/7", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("wechat", dialog.channel)
    }

    @Test
    fun missingAppSharesNothingAndEmptyLinkOpensNoDialog() {
        val dialog = openDialog("https://example.test/post/8")
        dialog.rootView.findViewById<View>(R.id.ll_share_qq).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("fail", dialog.trackData.extras.getString("result"))

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        ShareManager.ShareManagerHolder.INSTANCE.shareLink(activity, "", "t", "c", null, TrackData(), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ShareLinkDialog"))
    }
}
