package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import backend.HybridResourceEndpoints
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import com.quasavex.assistant.settings.CommonSettings
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.Default
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.LottieImpl
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: the settings' bottom-bar theme is preloaded and the main screen's tab bar shows its themed buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class BottomNavThemeTest {

    /** The preloaded theme lives in the preloader object for the process: later tests get the built-in bar. */
    @After
    fun clearTheme() = (BottomNavThemePreLoader.getReadyConfigs() as MutableList).clear()

    @Test
    fun lottieThemeFromTheSettingsGivesTheBarItsLottieButtons() {
        val app = RuntimeEnvironment.getApplication()
        val lottie = """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":36,"h":36,"layers":[]}"""
        HybridResourceEndpoints.publish("/obj/nav/home.json", "application/json", lottie.toByteArray(), 60)
        HybridResourceEndpoints.publish("/obj/nav/mine.json", "application/json", lottie.toByteArray(), 60)
        val host = LocalBackend.start()
        fun button(type: String) = JSONObject().put("buttonType", type)
            .put("iconResource", JSONObject().put("lottie", "$host/obj/nav/$type.json"))
        val theme = JSONObject().put("iconType", "lottie").put("isApplyTheme", true)
            .put("textColor", JSONObject().put("select", "#FF0000").put("unselect", "#00FF00"))
            .put("buttons", JSONArray().put(button("home")).put(button("mine")))
        val settings = SettingsManager.obtain(CommonSettings::class.java)
        settings.updateSettings(SettingsData(JSONObject().put("bottom_nav_tab_theme", theme.toString()), null).apply { token = "t1" })

        runBlocking { app.preloadInternalTask() }
        FirstStart.agreeAndClearStarts()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bar = main.findViewById<ViewGroup>(R.id.tab_bar)
        val buttons = (0 until bar.childCount).map { bar.getChildAt(it) }
        assertEquals(listOf(true, false, false, false, true), buttons.map { it is LottieImpl })
        assertTrue(buttons.none { it !is LottieImpl && it !is Default })
        // The checked Home tab's name takes the theme's selected color.
        val home = (buttons[0] as LottieImpl).getNameTextView() as TextView
        assertEquals(0xFFFF0000.toInt(), home.currentTextColor)
    }
}
