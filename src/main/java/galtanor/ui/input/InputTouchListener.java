/*
 * On any touch on the editable field, shows the keyboard and requests focus, but only if the field
 * is focusable both normally and in touch mode.
 */
package galtanor.ui.input;

import android.view.MotionEvent;
import android.view.View;

public class InputTouchListener implements View.OnTouchListener {

    private final EditableInputViewHolder holder;

    public InputTouchListener(EditableInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (holder.editText.isFocusable()
                && holder.editText.isFocusableInTouchMode()) {
            holder.keyboardHelper.showKeyboard(holder.context, holder.editText);
            holder.editText.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }
}
