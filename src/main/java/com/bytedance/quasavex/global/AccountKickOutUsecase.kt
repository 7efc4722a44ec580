package com.bytedance.quasavex.global

import android.content.Intent
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.quasavex.assistantphone.ui.MainActivity

/**
 * The account was logged in elsewhere: the server says so on the long connection; this session
 * logs out and the main screen asks the user to log in again.
 */
class AccountKickOutUsecase {
    fun onReceiveWsMessage(payload: String) {
        Logger.i("AccountKickOutUsecase", "kicked out: $payload")
        val login = ServiceManager.getService(IServiceLogin::class.java) ?: return
        if (!login.isUserLogin) return
        login.logout(null)
        val context = LaunchApplication.getContext() ?: return
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("is_from_user_kicked_out", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
