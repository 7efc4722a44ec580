package com.quasavex.assistantphone.account

import android.app.Application
import android.view.View
import app.network.waitOnMainLooper
import backend.P23UcEndpoints
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.im.ImService
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.widget.CustomEditTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: register — the old login page (its route) sends a code, the register page checks it and signs in. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun emptyCodeShowsTheCodeErrorAndTheSentCodeRegistersAndSignsIn() {
        val phone = "13800138000"
        SmartRouter.buildRoute(app, "//main/activity_login").open()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<CustomEditTextView>(R.id.cet_input_phone).edittext.setText(phone)
        login.findViewById<View>(R.id.btn_next_step).performClick()
        waitOnMainLooper { shadowOf(login).peekNextStartedActivity() != null }
        val register = Robolectric.buildActivity(RegisterActivity::class.java,
            shadowOf(login).nextStartedActivity).setup().get()

        val code = register.findViewById<CustomEditTextView>(R.id.cet_input_identify_code)
        register.findViewById<CustomEditTextView>(R.id.cet_set_login_psw).edittext.setText("secret123")
        register.findViewById<View>(R.id.btn_confirm).performClick()          // empty code
        assertEquals(View.VISIBLE, code.inputCheckView.visibility)
        assertFalse(P23UcEndpoints.isRegistered(phone))

        code.edittext.setText(P23UcEndpoints.sentCode(phone, "register"))
        register.findViewById<View>(R.id.btn_confirm).performClick()
        waitOnMainLooper { shadowOf(register).peekNextStartedService() != null }
        assertTrue(P23UcEndpoints.isRegistered(phone))
        assertTrue(UserManager.getInstance().isUserLogin)
        assertEquals(ImService::class.java.name, shadowOf(register).nextStartedService.component!!.className)
    }
}
