package app.notify.connect

import android.content.Context
import com.google.gson.Gson
import com.quasavex.assistantphone.connect.bean.PackageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

/** Which phone apps count as SMS and call apps for forwarding: the server's lists, cached for when it can't be reached. */
@RunWith(RobolectricTestRunner::class)
class NoticePackageObserverTest {
    @Before
    fun prefs() {
        NoticeAppManager.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("notice_pkgs", Context.MODE_PRIVATE)
    }

    private fun answer(code: Int, sms: List<String>, phone: List<String>) =
        Gson().fromJson("""{"code":$code,"data":{"sms":${Gson().toJson(sms)},"phone":${Gson().toJson(phone)}}}""", PackageBean::class.java)

    @Test
    fun serverListsAreAddedAndCachedThenUsedWhenTheServerFails() {
        NoticePackageObserver().onNext(answer(0, listOf("org.example.sms"), listOf("org.example.dialer")))
        assertTrue("org.example.sms" in NoticeAppManager.smsApps)
        assertTrue("org.example.dialer" in NoticeAppManager.phoneApps)
        assertEquals("[\"org.example.sms\"]", NoticeAppManager.prefs!!.getString("sms", null))

        NoticeAppManager.smsApps.remove("org.example.sms")
        NoticeAppManager.phoneApps.remove("org.example.dialer")
        NoticePackageObserver().onError(IOException("offline"))
        assertTrue("org.example.sms" in NoticeAppManager.smsApps)
        assertTrue("org.example.dialer" in NoticeAppManager.phoneApps)
    }

    @Test
    fun anErrorCodeChangesNothing() {
        NoticePackageObserver().onNext(answer(1, listOf("org.example.other"), emptyList()))
        assertFalse("org.example.other" in NoticeAppManager.smsApps)
        assertFalse(NoticeAppManager.prefs!!.contains("sms"))
    }
}
