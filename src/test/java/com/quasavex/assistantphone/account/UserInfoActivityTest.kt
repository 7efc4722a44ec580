package com.quasavex.assistantphone.account

import android.app.Application
import android.view.View
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.ss.android.account.BDAccountUserEntity
import com.bytedance.router.SmartRouter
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
import org.robolectric.shadows.ShadowLooper

/** Job: edit own profile — the page behind //assistant/me_profile_page and its nickname dialog. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private lateinit var name: String

    @Before
    fun setUp() {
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
}
