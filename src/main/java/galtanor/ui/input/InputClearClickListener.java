/*
 * Empties the editable input when its clear icon is tapped. When a clear callback is present, it
 * casts that callback to CheckoutPageHost and sets the presenter's mobile number to null.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;
import app.keepdialog.holder.CheckoutPageHost;

public class InputClearClickListener extends ClickDebouncer {

    private final EditableInputViewHolder holder;

    public InputClearClickListener(EditableInputViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // setText fires InputTextWatcher, which then hides the clear icon because the text is
        // empty.
        holder.editText.setText("");

        if (holder.clearCallback != null) {
            ((CheckoutPageHost) holder.clearCallback).presenter.mobileNumber = null;
        }
    }
}
