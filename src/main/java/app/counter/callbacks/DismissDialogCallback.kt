/*
 * Action callback that dismisses the counter activity's common dialog when triggered.
 */
package app.counter.callbacks

import app.cashdesk.ui.ActionCallback
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

class DismissDialogCallback(private val activity: CJPayCounterActivity) : ActionCallback {

    override fun onAction() {
        activity.dismissCommonDialog()
    }
}
