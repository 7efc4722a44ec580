package com.quasavex.assistantphone.im

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.P23UcEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.account.LoginSecActivity
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.util.RequestConstructor
import com.quasavex.assistantphone.widget.CustomEditTextView
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy chat's user: registered with the user center, signed in on the old password page, which fetches the chat sign-in data. */
object LegacySignIn {
    /** Returns the user's chat account. */
    fun signIn(phone: String): String {
        val http = OkHttpClient()
        http.newCall(RequestConstructor.getVerifyCode(phone, "register")).execute().close()
        http.newCall(RequestConstructor.getRegister(phone, P23UcEndpoints.sentCode(phone, "register"), "secret123")).execute().close()
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(LoginSecActivity::class.java, Intent(app, LoginSecActivity::class.java).putExtra("phone", phone)).setup().get()
        page.findViewById<CustomEditTextView>(R.id.cet_input_psw).edittext.setText("secret123")
        page.findViewById<View>(R.id.btn_login).performClick()
        val end = System.currentTimeMillis() + 10_000
        // the page starts the chat service once the chat sign-in data is stored; services an earlier sign-in started are passed over
        while (generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == ImService::class.java.name }) {
            check(System.currentTimeMillis() < end) { "not signed in" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return UserManager.getInstance().chatInfoBean.userId
    }
}
