/*
 * Debounced click on the whole input row: it requests focus for the field and opens the keyboard
 * only when the field can take focus in touch mode.
 */
package app.sign.ui;

import android.view.View;

import app.anim.ClickDebouncer;

public class FocusClickListener extends ClickDebouncer {
    public final InputViewHolder holder;

    public FocusClickListener(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.editText.requestFocus();
        if (this.holder.editText.isFocusable() && this.holder.editText.isFocusableInTouchMode()) {
            this.holder.keyboardHelper.showKeyboardFor(this.holder.context, this.holder.editText);
        }

    }
}
