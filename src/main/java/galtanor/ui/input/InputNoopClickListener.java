/*
 * Gives the right label a click listener whose doClick does nothing, so taps on that label run no
 * action of their own.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;

public class InputNoopClickListener extends ClickDebouncer {

    private final EditableInputViewHolder holder;

    public InputNoopClickListener(EditableInputViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
    }
}
