/*
 * Handles a tap on the editable row by requesting focus for its field. When the field is focusable
 * both normally and in touch mode, it also shows the keyboard through the holder's keyboard
 * helper.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;

public class InputKeyboardClickListener extends ClickDebouncer {

    private final EditableInputViewHolder holder;

    public InputKeyboardClickListener(EditableInputViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.editText.requestFocus();
        if (holder.editText.isFocusable() && holder.editText.isFocusableInTouchMode()) {
            holder.keyboardHelper.showKeyboard(holder.context, holder.editText);
        }
    }
}
