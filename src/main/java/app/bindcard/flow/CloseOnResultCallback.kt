package app.bindcard.flow

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack

/**
 * The union-pay binding's answer: its outcome ends the bind entry the handler started ("1" bound).
 */
class CloseOnResultCallback(private val handler: IndependentBindNavigator, private val activity: Activity) : ICJPayServiceCallBack {
    override fun onResult(result: String) {
        BindCardResultAction(activity, result == "1").invoke()
    }
}
