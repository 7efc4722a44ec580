/*
 * Forwards each text change of the editable field to the holder's optional TextChangeCallback, and
 * refreshes the clear icon after every change. The callback field is read on each event, so it can
 * be set or replaced at any time after construction.
 */
package galtanor.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

public class InputTextWatcher implements TextWatcher {

    private final EditableInputViewHolder holder;

    public InputTextWatcher(EditableInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (holder.textCallback != null) {
            holder.textCallback.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (holder.textCallback != null) {
            holder.textCallback.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (holder.textCallback != null) {
            holder.textCallback.afterTextChanged(s);
        }
        // Runs after the callback and also when no callback is set, so typing or clearing always
        // updates the icon's visibility.
        EditableInputViewHolder.updateClearIcon(holder);
    }
}
