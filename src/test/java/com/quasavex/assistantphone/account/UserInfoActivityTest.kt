package com.quasavex.assistantphone.account

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.contrarywind.view.WheelView
import com.quasavex.assistantphone.account.widget.ChangeGenderDialogFragment
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.ss.android.account.BDAccountUserEntity
import app.identify.ui.IdentifyManager
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.identify.IdentifyActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Job: edit own profile — the page behind //assistant/me_profile_page and its nickname dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class UserInfoActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private lateinit var name: String

    @Before
    fun setUp() {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800007777")
        name = (BDAccountDelegateInner.instance().userInfo as BDAccountUserEntity).screenName
    }

    /** Opens the profile page the way the app does: through its route. */
    private fun openProfile(): UserInfoActivity {
        SmartRouter.buildRoute(app, "//assistant/me_profile_page").open()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
    }

    private fun openNicknameDialog(activity: UserInfoActivity) {
        activity.findViewById<View>(R.id.myinfo_nick_name)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lets the main thread run (its clock moving on) and the background work go on until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** The user drags the wheel up by one row and lets go. */
    private fun dragUpOneRow(wheel: WheelView) {
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10f, 200f - wheel.itemHeight, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10f, 200f - wheel.itemHeight, 0))
    }

    /** Job: edit own profile — the nickname and gender saved on the page are shown when it is opened again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savedNicknameAndGenderAreShownAfterReopening() {
        val activity = openProfile()
        openNicknameDialog(activity)
        activity.nickNameDialog.editText.setText("Ada_Lovelace")
        activity.nickNameDialog.yesButton.performClick()
        waitUntil { !activity.nickNameDialog.isShowing }

        activity.findViewById<View>(R.id.myinfo_gender)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChangeGenderDialogFragment>().single()
        dragUpOneRow(dialog.requireView().findViewById(R.id.gender_wheel_view))
        waitUntil { dialog.gender == "male" }
        assertEquals("male", dialog.gender)
        assertEquals(activity.getString(R.string.account_x_label_confirm), dialog.yesButton.text.toString())
        dialog.yesButton.performClick()
        val login = ServiceManager.getService(IServiceLogin::class.java)
        waitUntil { login.gender == "male" && login.nickname == "Ada_Lovelace" }
        assertEquals("male", login.gender)
        activity.finish()

        val again = openProfile()
        assertEquals("Ada_Lovelace", again.binding.nicknameItem.rightArrowText.toString())
        assertEquals(again.getString(R.string.male), again.binding.genderItem.rightText.toString())
    }

    @Test
    fun emptyNicknameShowsItsErrorAndSendsNothing() {
        val activity = openProfile()
        assertEquals(name, activity.binding.nicknameItem.rightArrowText.toString())

        openNicknameDialog(activity)
        val dialog = activity.nickNameDialog
        assertEquals(name, dialog.editText.text.toString())
        dialog.editText.setText("")
        assertFalse(dialog.yesButton.isEnabled)
        dialog.yesButton.isEnabled = true
        dialog.yesButton.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.name_can_not_empty), dialog.userNameMsgView.text.toString())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun nicknameRulesEnableSaveOnlyForTwoToTwentyAllowedCharacters() {
        val activity = openProfile()
        openNicknameDialog(activity)
        val dialog = activity.nickNameDialog

        dialog.editText.setText("bad name!")
        assertFalse(dialog.yesButton.isEnabled)
        assertEquals(activity.getString(R.string.nickname_text_error), dialog.userNameMsgView.text.toString())

        dialog.editText.setText("A")
        assertFalse(dialog.yesButton.isEnabled)
        assertEquals(activity.getString(R.string.nickname_common_error), dialog.userNameMsgView.text.toString())

        dialog.editText.setText("Ada_Lovelace-1")
        assertTrue(dialog.yesButton.isEnabled)
    }

    @Test
    fun identityRowOpensTheFormAndAValidFormIsAccepted() {
        val activity = openProfile()
        val manager = IdentifyManager.SingletonHolder.INSTANCE
        repeat(200) { if (!manager.hasIdentifyData(app)) { ShadowLooper.idleMainLooper(); Thread.sleep(25) } }
        activity.findViewById<View>(R.id.myinfo_identify)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IdentifyActivity::class.java.name, intent.component!!.className)

        val form = Robolectric.buildActivity(IdentifyActivity::class.java, intent).setup().get()
        form.nameInput.setText("Li Lei")
        form.idCardInput.setText("11010519491231002X")
        form.checkBox.performClick()
        form.submitButton.performClick()
        repeat(200) { if (!manager.isIdentified(app)) { ShadowLooper.idleMainLooper(); Thread.sleep(25) } }

        assertTrue(form.isFinishing)
        assertTrue(manager.isIdentified(app))
    }
}
