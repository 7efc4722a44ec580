/*
 * Handles a tap on the amount row by moving focus into the amount field, then showing the amount
 * keyboard through the holder's manager when the field accepts touch focus.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;

public class AmountKeyboardClickListener extends ClickDebouncer {

    private final AmountInputViewHolder holder;

    public AmountKeyboardClickListener(AmountInputViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.amountInput.requestFocus();
        // The keyboard is shown only if the field is focusable both normally and in touch mode;
        // any other field receives the focus request but no keyboard.
        if (holder.amountInput.isFocusable() && holder.amountInput.isFocusableInTouchMode()) {
            holder.keyboard.showKeyboard(holder.context, holder.amountInput);
        }
    }
}
