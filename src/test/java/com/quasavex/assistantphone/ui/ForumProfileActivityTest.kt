package com.quasavex.assistantphone.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.utils.openUserProfile
import backend.LocalBackend
import backend.ForumContentEndpoints
import backend.FriendEndpoints
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MyPageTest
import com.bytedance.sdk.account.impl.PassportServer
import com.google.android.material.tabs.TabLayout
import com.quasavex.assistant.ui.widget.SettingItemText
import common.base.data.remote.util.CapabilityStore
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quasavex.assistantphone.ui.FirstStart.find

/** User pages and moderation job: a forum user's page, opened by its route, shows the user and their posts; its more-menu blocks the user.
 *  The own home page's 档案 tab shows the account's id, join date and the likes its posts got; each user's 档案 tab its last visit. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ForumProfileActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun userPageShowsTheUserAndTheirPosts() {
        // a first start: the user agrees in the splash's dialog, then signs in
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800003302")
        val server = LocalBackend.start()
        SmartRouter.addRoutes(ForumProfileActivity::class.java)
        ForumContentEndpoints.addUser("u-5", "Zed")
        val body = JSONObject().put("name", "My headset setup").put("content", "Setup text").put("user_id", "u-5").toString()
        OkHttpClient().newCall(Request.Builder().url("$server/ttarch/api/content/v1/content/create?app_id=1")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close()

        openUserProfile(app, "u-5", "test")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ForumProfileActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ForumProfileActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (find(root, "Zed") != null && find(root, "My headset setup") != null) break
            Thread.sleep(20)
        }
        assertNotNull(find(root, "Zed"))
        assertNotNull(find(root, "My headset setup"))

        // Moderation: the page's more button opens the more-menu; Block, then the sheet's Block, go to the server.
        val blocked = FriendEndpoints.of(ServiceManager.getService(IServiceLogin::class.java).userId).blocked
        val block = activity.getString(R.string.more_options_block_user)
        activity.findViewById<View>(R.id.edit_profile_btn).performClick()
        for (sheet in 1..2) {
            waitFor { openSheet(activity, block) != null }
            openSheet(activity, block)!!.performClick()
        }
        waitFor { blocked.containsKey("u-5") }
        assertTrue(blocked.containsKey("u-5"))
    }

    @Test
    fun ownInfoTabShowsTheAccountsIdJoinDateAndLikes() {
        // From the start the user signs in on the My tab; another user likes a post of theirs on the forum.
        val mine = MyPageTest.openMyPage(onMainScreen = { AccountTestSupport.logInAs("13900139304") })
        val userId = ServiceManager.getService(IServiceLogin::class.java).userId
        val server = LocalBackend.start()
        fun post(path: String, body: JSONObject) = JSONObject(OkHttpClient().newCall(Request.Builder().url("$server$path?app_id=1")
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body()!!.string())
        val itemId = post("/ttarch/api/content/v1/content/create", JSONObject().put("name", "My room").put("user_id", userId))
            .getJSONObject("data").getString("item_id")
        post("/ttarch/api/interact/v1/like/create", JSONObject().put("item_id", itemId).put("item_type", 2).put("user_id", "u-7"))

        // The name in the My header opens the own home page; its third tab is 档案.
        mine.binding.tvUserName.performClick()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != ForumProfileActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ForumProfileActivity::class.java, intent).setup().visible().get()
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.view.performClick()
        fun row(id: Int): SettingItemText? = activity.findViewById(id)
        waitFor { row(R.id.myinfo_good_times)?.rightText?.toString() == "1" }

        val registered = PassportServer.findUser("13900139304").registerTime / 1000 * 1000
        val values = mapOf(R.id.myinfo_id to userId, R.id.myinfo_register_date to CapabilityStore.getInstance(app).formatTime(registered),
            R.id.myinfo_good_times to "1")
        for ((id, value) in values) {
            assertTrue(row(id)!!.titleText.isNotEmpty())
            val shown = find(row(id)!!, value)
            assertNotNull(shown)
            assertTrue(shown!!.isShown)
        }
    }

    @Test
    fun infoTabShowsEachAccountsLastVisit() {
        // Two accounts sign in on this phone in turn; the second's own home page, then the first's page, open on 档案.
        val mine = MyPageTest.openMyPage(onMainScreen = {
            AccountTestSupport.logInAs("13900139306")
            AccountTestSupport.logInAs("13900139307")
        })
        mine.binding.tvUserName.performClick()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != ForumProfileActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        assertLastVisitShown(intent, "13900139307")
        openUserProfile(app, PassportServer.findUser("13900139306").userId.toString(), "test")
        assertLastVisitShown(shadowOf(app).nextStartedActivity, "13900139306")
    }

    /** The user page of [intent], on its 档案 tab, shows the last sign-in of [mobile]'s account as its 最近访问. */
    private fun assertLastVisitShown(intent: Intent, mobile: String) {
        val activity = Robolectric.buildActivity(ForumProfileActivity::class.java, intent).setup().visible().get()
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.view.performClick()
        val signedIn = PassportServer.lastSignIn(PassportServer.findUser(mobile).userId) / 1000 * 1000
        val lastVisit = CapabilityStore.getInstance(app).formatTime(signedIn)
        fun row(): SettingItemText? = activity.findViewById(R.id.myinfo_last_login_time)
        waitFor { row()?.let { find(it, lastVisit) }?.isShown == true }
        assertTrue(signedIn > 0)
        assertEquals(true, row()?.let { find(it, lastVisit) }?.isShown)
    }

    private fun openSheet(activity: ForumProfileActivity, text: String): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>().lastOrNull()
            ?.dialog?.window?.decorView?.let { find(it, text) }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
