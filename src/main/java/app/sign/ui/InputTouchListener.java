/*
 * Touch handler that opens the keyboard and requests focus when the field is focusable in touch
 * mode; it returns false so the field still processes the touch.
 */
package app.sign.ui;

import android.view.MotionEvent;
import android.view.View;

public class InputTouchListener implements View.OnTouchListener {
    public final InputViewHolder holder;

    public InputTouchListener(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.holder.editText.isFocusable() && this.holder.editText.isFocusableInTouchMode()) {
            this.holder.keyboardHelper.showKeyboardFor(this.holder.context, this.holder.editText);
            this.holder.editText.requestFocus();
        }

        return false;
    }
}
