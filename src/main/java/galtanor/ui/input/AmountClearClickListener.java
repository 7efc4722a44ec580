/*
 * Empties the amount field of AmountInputViewHolder when its clear icon is tapped, by setting the
 * text to an empty string.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;

public class AmountClearClickListener extends ClickDebouncer {

    private final AmountInputViewHolder holder;

    public AmountClearClickListener(AmountInputViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.amountInput.setText("");
    }
}
