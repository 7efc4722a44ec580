/*
 * On any touch on the amount field, shows the amount keyboard and requests focus, but only if the
 * field is focusable both normally and in touch mode.
 */
package galtanor.ui.input;

import android.view.MotionEvent;
import android.view.View;

public class AmountTouchListener implements View.OnTouchListener {

    private final AmountInputViewHolder holder;

    public AmountTouchListener(AmountInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (holder.amountInput.isFocusable() && holder.amountInput.isFocusableInTouchMode()) {
            // Here the keyboard is shown before focus is requested, which is the reverse of the
            // row-click order.
            holder.keyboard.showKeyboard(holder.context, holder.amountInput);
            holder.amountInput.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself, for example to place the cursor.
        return false;
    }
}
