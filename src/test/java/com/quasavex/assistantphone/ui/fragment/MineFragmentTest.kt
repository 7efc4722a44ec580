package com.quasavex.assistantphone.ui.fragment

import android.os.Looper
import app.core2.UserSession
import backend.P23UcEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MyPageTest
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The My page's messages button shows the count of the user's unread messages on the server, above 99 as "99+". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MineFragmentTest {

    @Test
    fun theMessagesButtonShowsTheUnreadCountCappedAt99() {
        val mine = MyPageTest.openMyPage {
            AccountTestSupport.logInAs("13900139045")
            P23UcEndpoints.unread[UserSession.getToken()] = 120
        }
        val dot = mine.binding.unreadMessageView
        repeat(300) { if (!dot.showNumberDot) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        assertTrue(dot.showNumberDot)
        assertEquals("99+", dot.dotNumber)
    }
}
