/*
 * Keeps the amount field's clear icon in step with focus, and opens the amount keyboard whenever
 * the field gains focus.
 */
package galtanor.ui.input;

import android.view.View;

public class AmountFocusChangeListener implements View.OnFocusChangeListener {

    private final AmountInputViewHolder holder;

    public AmountFocusChangeListener(AmountInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon is refreshed on both gain and loss of focus, because updateClearIcon shows it
        // only for non-empty text in a focused field.
        holder.updateClearIcon();
        if (!hasFocus) {
            int length = holder.amountInput.getText().length();
        } else {
            holder.keyboard.showKeyboard(holder.context, holder.amountInput);
        }
    }
}
