package com.quasavex.assistantphone.ui

import android.app.Application
import android.os.Looper
import app.core2.UserSession
import backend.LocalBackend
import backend.P22Endpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.event.MyActivityFragment
import com.quasavex.assistantphone.event.NewestActivityFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Events job: the events page (what //assistant/main_page_activity opens) lists the newest events and, in My events, the user's sign-ups. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ActivityPageActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun eventsPageListsTheNewestEventsAndTheUsersSignUps() {
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800003303")
        val server = LocalBackend.start()
        P22Endpoints.events.clear()
        P22Endpoints.events[11] = JSONObject().put("title", "Beat Saber night").put("time_end", "2099-12-31 00:00:00")
        P22Endpoints.events[12] = JSONObject().put("title", "Film club").put("time_end", "2099-12-31 00:00:00")
        val signUp = FormBody.Builder().add("user_token", UserSession.getToken()).add("activity_id", "12").add("cid", "1").build()
        OkHttpClient().newCall(Request.Builder().url("$server/api/activity/registration").post(signUp).build()).execute().close()

        val activity = Robolectric.buildActivity(ActivityPageActivity::class.java).setup().get()
        fun newest() = activity.supportFragmentManager.fragments.filterIsInstance<NewestActivityFragment>().firstOrNull()
        fun mine() = activity.supportFragmentManager.fragments.filterIsInstance<MyActivityFragment>().firstOrNull()
        waitUntil { newest()?.adapter?.events?.size == 2 && mine()?.adapter?.events?.size == 1 }
        assertEquals(listOf("Beat Saber night", "Film club"), newest()!!.adapter.events.map { it.title })
        assertEquals(listOf("Film club"), mine()!!.adapter.events.map { it.title })
    }
}
