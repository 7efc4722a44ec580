/*
 * Posts a FocusDelayRunnable on the activity's root view, with the invoked value used as the post
 * delay.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity

/**
 * 在给定延迟后让姓名输入框获取焦点并弹起软键盘
 */
class FocusDelayLambda(val authorizeAction: TwoElementAuth3Activity.AuthorizeAction) : (Long) -> Unit {

    override fun invoke(left: Long) {
        // Nothing is posted when agreementContainer is null, the delay is negative, or
        // getLayoutRootView returns null.
        if (authorizeAction.activity.agreementContainer != null && left >= 0) {
            authorizeAction.activity.getLayoutRootView()?.postDelayed(
                FocusDelayRunnable(this, left),
                left
            )
        }
    }
}
