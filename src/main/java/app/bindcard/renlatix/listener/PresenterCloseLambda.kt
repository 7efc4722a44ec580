/*
 * Adapts the activity's logClick to an (Int) -> Unit callback; nothing is logged when loggerOf is
 * null.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
/** 回调时上报埋点，参数不使用。 */
class PresenterCloseLambda(private val activity: TwoElementAuth2Activity) : (Int) -> Unit {

    override fun invoke(value: Int) {
        activity.loggerOf?.logClick()
    }
}
