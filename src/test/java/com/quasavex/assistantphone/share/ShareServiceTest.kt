package com.quasavex.assistantphone.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.sharebase.IShareService
import com.bytedance.quasavex.sharebase.ShareContent
import com.bytedance.quasavex.sharebase.ShareResult
import com.bytedance.quasavex.sharebase.ShareTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Share: the share service the app looks up hands text to the chosen platform's app. */
@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {

    private lateinit var activity: Activity
    private val results = mutableListOf<ShareResult>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
    }

    private fun install(packageName: String) {
        shadowOf(activity.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
    }

    @Test
    fun textToWechatGoesToTheWechatAppAndReportsStartAndFinish() {
        install("com.tencent.mm")
        ServiceManager.getService(IShareService::class.java)
            .doShare(activity, ShareTo.Wexin, ShareContent.PlainText("see you at the meetup")) { results += it }
        shadowOf(Looper.getMainLooper()).idle()

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.tencent.mm", sent.`package`)
        assertEquals("see you at the meetup", sent.getStringExtra(Intent.EXTRA_TEXT)?.trim())
        assertEquals(listOf(ShareResult.Start(ShareTo.Wexin), ShareResult.Finish(ShareTo.Wexin)), results)
    }

    @Test
    fun aPlatformWhoseAppIsMissingSharesNothing() {
        ServiceManager.getService(IShareService::class.java)
            .doShare(activity, ShareTo.Weibo, ShareContent.PlainText("hello")) { results += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(emptyList<ShareResult>(), results)
        assertFalse(ServiceManager.getService(IShareService::class.java).openApp(activity, ShareTo.Weibo))
    }
}
