/*
 * Forwards any button click to HintActions.onButtonClick as a one-argument function, ignoring the
 * button.
 */
package app.cashier.callback.view

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton

class ButtonClickListener(private val actions: HintViewHolder.HintActions) : Function1<GaltaNorCustomButton, Unit> {
    override fun invoke(button: GaltaNorCustomButton) {
        actions.onButtonClick()
    }
}
