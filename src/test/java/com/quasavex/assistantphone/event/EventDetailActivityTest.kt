package com.quasavex.assistantphone.event

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.core2.UserSession
import backend.LocalBackend
import com.bytedance.account.sdk.login.AccountTestSupport
import backend.P22Endpoints
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.page.SparkActivity
import com.quasavex.assistantphone.ui.WebActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** An event's detail page: loaded from the events server; its sign-up button and its source link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class EventDetailActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before
    fun setUp() {
        FirstStart.agreeAndClearStarts()
        server = LocalBackend.start()
        P22Endpoints.events.clear()
        P22Endpoints.events[5] = JSONObject().put("title", "Launch party").put("content", "Bring your headset")
            .put("button_text", "Programme").put("button_link", "https://events.example/programme")
            .put("app_name", "Skyline").put("package", "com.example.skyline")
    }

    /** Signs in through the account SDK; returns the session token the app got. */
    private fun signIn(): String {
        AccountTestSupport.logInAs("+8613800000505")
        return UserSession.getToken()
    }

    private fun post(path: String, vararg fields: Pair<String, String>): JSONObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        OkHttpClient().newCall(Request.Builder().url("$server$path").post(form).build()).execute().use {
            return JSONObject(it.body()!!.string())
        }
    }

    private fun isMember(token: String) =
        post("/api/activity/info", "user_token" to token, "activity_id" to "5").getJSONObject("data").getInt("is_member") == 1

    private fun open(): EventDetailActivity {
        val intent = Intent(app, EventDetailActivity::class.java).putExtra(EventConstant.ACTIVITY_ID, 5)
        return Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** Job: events — a signed-up user cancels the sign-up from the event's page. */
    @Test
    fun signUpButtonCancelsTheUsersSignUp() {
        val token = signIn()
        post("/api/activity/registration", "user_token" to token, "activity_id" to "5")
        assertEquals(true, isMember(token))

        val activity = open()
        waitUntil { activity.homePageData != null }
        assertEquals("Launch party", activity.titleView.text.toString())

        activity.signUpButton.performClick()
        waitUntil { !isMember(token) }
        assertEquals(false, isMember(token))
    }

    /** The source link that is no forum post opens in the web page. */
    @Test
    fun sourceLinkOpensTheWebPage() {
        val activity = open()
        waitUntil { activity.homePageData != null }
        assertEquals("Programme", activity.sourceView.text.toString())

        activity.sourceView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://events.example/programme", started.getStringExtra("url"))
    }

    /** Job: events — the event's app link opens the store's app page for its package. */
    @Test
    fun appLinkOpensTheStoresAppPage() {
        val activity = open()
        waitUntil { activity.homePageData != null }
        assertEquals("Skyline", activity.appView.text.toString())

        activity.appView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SparkActivity::class.java.name, started.component!!.className)
        val url = SparkContextTransferStation.getSparkContext(started.getStringExtra(SparkActivity.KEY_CONTAINER_ID))!!.url!!
        assertEquals(true, url.contains("store%2Fpages%2Fdetail") && url.contains("package_name=com.example.skyline"))
    }
}
