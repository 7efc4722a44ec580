/*
 * Confirm action of the turn-off-recommendation dialog. It unchecks the switch only when disabling
 * succeeded, and reports an agree click either way.
 */
package app.assistant.ui

import com.quasavex.assistantphone.ui.SettingActivity

class RecommendAgreeAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            if (updatePersonalRecommend(false)) {
                binding?.rlyNotification?.isChecked = false
            }
            reportRecommendationClick("agree")
        }
    }
}
