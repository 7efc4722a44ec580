package com.quasavex.assistantphone.bean

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.quasavex.assistant.settings.bean.CommonNotifyDialog
import com.quasavex.assistant.settings.bean.PrivacyChanged
import com.quasavex.assistantphone.R

/**
 * The texts of the privacy dialogs: the built-in policy asked for on a first start, and the changed
 * policy and the notice that the settings may push later.
 */
object PrivatePolicyContent {
    /** The changed policy the settings hold, or null when they hold none. */
    fun privacyContentFormSettings(): PrivacyChanged? =
        SettingsManager.obtain(AssistantSettings::class.java)?.privacyChanged()

    /** The notice the settings hold, or null when they hold none. */
    fun commonContentFormSettings(): CommonNotifyDialog? =
        SettingsManager.obtain(AssistantSettings::class.java)?.commonNotifyDialog()

    /** The built-in policy, dated now: agreeing to it covers every earlier version. */
    fun privacyContentDefault(): PrivacyChanged {
        val context = LaunchApplication.sApplication
        return PrivacyChanged().apply {
            title = context.getString(R.string.private_policy_title)
            content = context.getString(R.string.private_policy_content)
            timestamp = System.currentTimeMillis()
        }
    }
}
