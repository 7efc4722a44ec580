package com.quasavex.assistantphone.usercenter.bd

import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Job: a sign-in through the account SDK makes its user the app's user (both sessions); logout forgets it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SignInTest {
    @Test
    fun sdkSignInIsTheAppsUserUntilLogout() {
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800002222")

        val uid = BDAccountDelegateInner.instance().userInfo.userId.toString()
        assertTrue(UserSession.isUserLogin())
        assertEquals(uid, UserSession.getUserId())
        assertTrue(UserSession.getToken().isNotEmpty())
        assertEquals(UserSession.getToken(), UserManager.getInstance().token)
        assertTrue(UserManager.getInstance().isUserLogin)
        // The login listeners heard of it: the user service now holds this user.
        assertEquals(uid, ServiceManager.getService(IPicoUserService::class.java).getLoginUserId())

        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        AccountTestSupport.settle()
        assertFalse(UserSession.isUserLogin())
        assertFalse(UserManager.getInstance().isUserLogin)
    }
}
