/*
 * Forwards any text view click to HintActions.onTextClick, ignoring the view.
 */
package app.cashier.callback.view

import android.widget.TextView

class TextClickListener(private val actions: HintViewHolder.HintActions) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        actions.onTextClick()
    }
}
