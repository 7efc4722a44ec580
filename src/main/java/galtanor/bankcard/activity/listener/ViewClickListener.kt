/*
 * Shared singleton click handler that does nothing with the view.
 */
package galtanor.bankcard.activity.listener

import android.view.View

object ViewClickListener: (View) -> Unit {
    override fun invoke(p1: View) {
    }
}
