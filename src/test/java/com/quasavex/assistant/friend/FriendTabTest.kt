package com.quasavex.assistant.friend

import android.os.Looper
import android.view.ViewGroup
import app.nav.tab.MainTab
import com.bytedance.account.sdk.login.AccountTestSupport
import com.facebook.react.ReactRootView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Friends tab of the main screen, signed in: it holds the React Native page of the friends app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class FriendTabTest {
    @Test
    fun friendsTabShowsTheReactNativePage() {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800004301")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToTab(MainTab.Friends, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val container = main.findViewById<ViewGroup>(R.id.friend_container)
        assertTrue(container.getChildAt(0) is ReactRootView)
    }
}
