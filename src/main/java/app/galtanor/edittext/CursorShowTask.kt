/*
 * Runnable that, when run, calls the listener's onShowHideChanged with true to report the shown
 * state.
 */
package app.galtanor.edittext

import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText

class CursorShowTask(val listener: GaltaNorEditText.ShowHideListener) : Runnable {

    override fun run() {
        listener.onShowHideChanged(true)
    }

}
