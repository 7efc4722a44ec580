/*
 * Debounced click on the close icon: it empties the field and, when a clear callback is set,
 * clears the mobile holder's saved number through it; that callback must be a ClearStateCallback.
 */
package app.sign.ui;

import android.view.View;

import app.anim.ClickDebouncer;

public class ClearClickListener extends ClickDebouncer {
    public final InputViewHolder holder;

    public ClearClickListener(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.editText.setText("");
        if (this.holder.clearCallback != null) {
            ((ClearStateCallback) this.holder.clearCallback).holder.savedMobile = null;
        }

    }
}
