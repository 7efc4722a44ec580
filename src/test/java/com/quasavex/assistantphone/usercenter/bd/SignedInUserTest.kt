package com.quasavex.assistantphone.usercenter.bd

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.UserSession
import app.identify.ui.IdentifyManager
import app.network.waitOnMainLooper
import backend.P23Endpoints
import backend.P23UcEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.AccountTestSupport.settle
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MyPageTest
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.PassportServer
import com.contrarywind.view.WheelView
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistant.identify.IdentifyActivity
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.account.LoginSecActivity
import com.quasavex.assistantphone.account.UserInfoActivity
import com.quasavex.assistantphone.account.widget.ChangeGenderDialogFragment
import com.quasavex.assistantphone.account.widget.ChooseImageDialogFragment
import com.quasavex.assistantphone.store.activity.AppDetailActivity
import com.quasavex.assistantphone.store.activity.CommentActivity
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.util.RequestConstructor
import com.quasavex.assistantphone.widget.CustomEditTextView
import okhttp3.OkHttpClient
import org.json.JSONObject
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.net.URL

/** Jobs: the signed-in user is whole — join day, avatar, gender at the next sign-in, store comment, pages' user info, one
 *  account store, identity refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SignedInUserTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun signIn(phone: String) {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs(phone)
    }

    private fun openProfile(): UserInfoActivity {
        SmartRouter.buildRoute(app, "//assistant/me_profile_page").open()
        return Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun theMyHeaderCountsTheJoinDaysFromTheAccountsRegisterTime() {
        val mine = MyPageTest.openMyPage { AccountTestSupport.logInAs("13800150051") }
        assertEquals("加入 NOVA 第 1 天", mine.binding.summery.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAvatarChosenOnTheProfilePageIsLoadedFromItsAddressThereAndInTheMyHeader() {
        // The user signs in, chooses an avatar on the profile page, then taps the My tab.
        val mine = MyPageTest.openMyPage {
            AccountTestSupport.logInAs("13800150052")
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val album = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            shadowOf(app.packageManager).addResolveInfoForIntent(album, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "album"; name = "album.Pick" } })
            val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            fun picture(name: String) = File(pictures, name).apply {
                outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            val page = openProfile()
            page.findViewById<View>(R.id.rl_avatar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            page.supportFragmentManager.fragments.filterIsInstance<ChooseImageDialogFragment>().single()
                .requireView().findViewById<View>(R.id.choose_gallery).performClick()
            // The album hands back a picture, the cropper writes its square to the page's output.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(picture("beach.png"))))
            val crop = shadowOf(page).nextStartedActivityForResult.intent
            picture("small.jpg")
            shadowOf(page).receiveResult(crop, Activity.RESULT_OK, Intent())
            waitOnMainLooper { UserSession.getAvatar() != PassportServer.DEFAULT_AVATAR }
            page.finish()
        }

        // The address answers the picture the page uploaded; the profile page and the My header load it from there.
        val avatar = UserSession.getAvatar()
        val uploaded = app.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.listFiles()!!.single { it.isFile }
        assertArrayEquals(uploaded.readBytes(), URL(avatar).readBytes())
        val again = openProfile()
        waitOnMainLooper { again.binding.avatarImage.drawable != null }
        assertNotNull(again.binding.avatarImage.drawable)
        // The My header asks that address, and its request has fetched the picture into Fresco's cache.
        waitOnMainLooper { Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(avatar)) }
        assertTrue(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(avatar)))
        assertTrue(mine.binding.ivUserAvatar.controller!!.isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(avatar).build()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGenderSetOnTheProfilePageShowsAfterTheNextSignIn() {
        signIn("13800150057")
        val page = openProfile()
        page.findViewById<View>(R.id.myinfo_gender).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<ChangeGenderDialogFragment>().single()
        // The user drags the wheel up by one row and lets go.
        val wheel = dialog.requireView().findViewById<WheelView>(R.id.gender_wheel_view)
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10f, 200f - wheel.itemHeight, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10f, 200f - wheel.itemHeight, 0))
        // The wheel settles and the answer comes back as the main thread's clock moves on.
        fun waitFor(done: () -> Boolean) = repeat(300) { if (!done()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        waitFor { dialog.gender == "male" }
        dialog.yesButton.performClick()
        waitFor { ServiceManager.getService(IServiceLogin::class.java).gender == "male" }
        page.finish()

        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        settle()
        AccountTestSupport.logInAs("13800150057")
        assertEquals(app.getString(R.string.male), openProfile().binding.genderItem.rightText.toString())
    }

    @Test
    fun aFourStarCommentOnAnOwnedAppIsSentAndListed() {
        P23Endpoints.addApp("a50", "Sky Tour", 60, "Pcoin", 3, 7, 5)
        P23Endpoints.setPaid("a50")
        signIn("13800150053")
        waitOnMainLooper { UserManager.getInstance().uniqueId.isNotEmpty() && UserManager.getInstance().avatar.isNotEmpty() }
        val page = Robolectric.buildActivity(AppDetailActivity::class.java,
            Intent(app, AppDetailActivity::class.java).putExtra("app_id", "a50")).setup().get()
        page.findViewById<View>(R.id.bt_send_comment).performClick()
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("CommentDialog") != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("CommentDialog")!!.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the dialog opens the keyboard 50 ms after it shows
        dialog.findViewById<RatingBar>(R.id.rb_comment).rating = 4f
        dialog.findViewById<EditText>(R.id.et_comment).setText("Lovely views")
        dialog.findViewById<View>(R.id.tv_commit).performClick()

        val list = page.findViewById<RecyclerView>(R.id.rv_comment)
        waitOnMainLooper { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)

        // All comments: the comments page's write button shows its word and its back arrow a picture.
        page.findViewById<View>(R.id.tv_all_comment).performClick()
        val comments = Robolectric.buildActivity(CommentActivity::class.java,
            generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == CommentActivity::class.java.name }).setup().get()
        assertEquals(app.getString(R.string.ev_d_write_comment), comments.findViewById<TextView>(R.id.bt_send_comment).text.toString())
        assertNotNull(comments.findViewById<ImageView>(R.id.iv_back).drawable)
    }

    @Test
    fun aPagesGetUserInfoAnswersTheSignedInUserUntilLogout() {
        signIn("13800150054")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://bbs.xrhome.example/hybrid-new/post/1")).setup().get().getWebView()!!
        val info = pageCall(web, "x.getUserInfo")
        assertTrue(info.getBoolean("hasLoggedIn"))
        assertEquals(UserSession.getUserId(), info.getJSONObject("userInfo").getString("userID"))
        assertEquals("用户0054", info.getJSONObject("userInfo").getString("nickname"))

        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        settle()
        assertFalse(pageCall(web, "x.getUserInfo").getBoolean("hasLoggedIn"))
    }

    private fun pageCall(web: WebKitView, func: String): JSONObject {
        val entry = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", JSONObject()).put("__callback_id", "c1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(web).lastEvaluatedJavascript
        return JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
            .getJSONObject("data").getJSONObject("data")
    }

    @Test
    fun anAccountOfTheOlderPagesResetsItsPasswordAndLogsInWithTheNewOne() {
        val phone = "13800150055"
        FirstStart.agreeAndClearStarts()
        // Ends the account SDK session an earlier test left in memory: the user is signed out.
        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        val http = OkHttpClient()
        http.newCall(RequestConstructor.getVerifyCode(phone, "register")).execute().close()
        http.newCall(RequestConstructor.getRegister(phone, P23UcEndpoints.sentCode(phone, "register"), "secret123")).execute().close()
        val login = Robolectric.buildActivity(LoginSecActivity::class.java,
            Intent(app, LoginSecActivity::class.java).putExtra("phone", phone)).setup().get()
        login.findViewById<View>(R.id.tv_forget_psw).performClick()

        val reset = AccountTestSupport.openStartedPage()
        reset.page().findViewById<EditText>(R.id.et_account)!!.setText(phone)
        reset.page().findViewById<Button>(R.id.btn_action)!!.performClick()
        settle()
        (reset.page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!.getChildAt(0) as EditText)
            .setText(PassportServer.lastCodeSentTo(phone))
        settle()
        reset.page().findViewById<EditText>(R.id.et_password)!!.setText("sesame-50")
        reset.page().findViewById<Button>(R.id.btn_action)!!.performClick()
        settle()
        assertTrue(reset.isFinishing)

        login.findViewById<CustomEditTextView>(R.id.cet_input_psw).edittext.setText("sesame-50")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitOnMainLooper { login.isFinishing }
        assertTrue(login.isFinishing)
    }

    @Test
    fun aWrongIdNumberShowsAReadableRefusal() {
        signIn("13800150056")
        val profile = openProfile()
        val manager = IdentifyManager.SingletonHolder.INSTANCE
        waitOnMainLooper { manager.hasIdentifyData(app) }
        profile.findViewById<View>(R.id.myinfo_identify).performClick()
        val form = Robolectric.buildActivity(IdentifyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        form.nameInput.setText("Li Lei")
        form.idCardInput.setText("110105194912310021")
        form.checkBox.performClick()
        form.submitButton.performClick()
        waitOnMainLooper { form.infoText.visibility == View.VISIBLE }
        assertEquals("姓名或身份证号码有误，请核对后重新提交", form.infoText.text.toString())
    }
}
