package pay.sdk.core.bindcard.quickbind.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import pay.ui.dialog.PayNavigator

/**
 * Opens the find-password page from the quick-bind page's dialog: the page the server names, or
 * the set-password guide when it names none.
 */
class FindPasswordListener(private val activity: TwoElementAuth2Activity) : (String) -> Unit {

    override fun invoke(findPwdUrl: String) {
        if (findPwdUrl.isNotEmpty()) {
            PayNavigator.openJumpUrl(activity, findPwdUrl, activity.hostInfo)
        } else {
            PayNavigator.openSetPassGuide(activity, activity.hostInfo)
        }
    }
}
