/*
 * Runnable that clears focus from both the name and ID inputs of the two-element auth screen, name
 * first, each time it runs.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
class ClearFocusTask : Runnable {
    val activity: TwoElementAuthActivity

    constructor(activity: TwoElementAuthActivity) {
        this.activity = activity
    }

    override fun run() {
        TwoElementAuthActivity.getNameInput(activity).clearFocus()
        TwoElementAuthActivity.getIdInput(activity).clearFocus()
    }
}
