package com.quasavex.assistantphone.policy

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.PrivacyPolicyManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Privacy pages: a policy the settings changed after the user agreed is asked again on the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PolicyServiceTest {

    private fun publish(policy: JSONObject) = SettingsManager.obtain(AssistantSettings::class.java)
        .updateSettings(SettingsData(JSONObject().put("privacy_changed_dialog_force", policy.toString()), null))

    /** The settings outlive a test in memory: leave a policy no agreement is older than. */
    @After
    fun clearPolicy() = publish(JSONObject())

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun changedPolicyIsAskedOnTheMainScreenAndAgreeingStoresItsTime() {
        PrivacyPolicyManager.setAgree(true, 1000L)
        publish(JSONObject().put("title", "New privacy policy").put("content", "Changed terms").put("timestamp", 2000L))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val window = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        find(window, "New privacy policy")!!
        find(window, main.getString(R.string.private_policy_agree_button))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2000L, PrivacyPolicyManager.agreeTimestamp)
    }
}
