package app.assistant.ui

import com.quasavex.assistantphone.ui.SettingActivity

/**
 * Cancel action of the turn-off-recommendation dialog. It keeps the switch checked and reports a
 * cancel click.
 */
class RecommendCancelAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            binding?.rlyNotification?.isChecked = true
            reportRecommendationClick("cancel")
        }
    }
}
