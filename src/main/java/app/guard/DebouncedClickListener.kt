/*
 * Click listener gated by the shared ClickGate, so one accepted click blocks every instance until
 * the reset runs intervalMillis later. The listener receives the constructor's view.
 */
package app.guard

import android.view.View

class DebouncedClickListener(
        private val view: View?,
        private val intervalMillis: Long,
        private val listener: (View?) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (ClickGate.enabled) {
            ClickGate.enabled = false
            ClickGate.handler.postDelayed(ClickGate.ResetRunnable, intervalMillis)
            listener.invoke(this.view)
        }
    }
}
