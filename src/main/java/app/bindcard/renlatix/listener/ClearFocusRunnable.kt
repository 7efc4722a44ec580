/*
 * Clears focus from the name input and then from the ID input of the activity.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity

class ClearFocusRunnable(private val activity: TwoElementAuth3Activity) : Runnable {

    override fun run() {
        activity.nameInput.clearFocus()
        activity.idInput.clearFocus()
    }

}
