/*
 * Debounced click on the right-side label whose only action is to require a non-null holder,
 * throwing NullPointerException otherwise.
 */
package app.sign.ui;

import android.view.View;

import app.anim.ClickDebouncer;

import java.util.Objects;

public class NullCheckClickListener extends ClickDebouncer {
    public final InputViewHolder holder;

    public NullCheckClickListener(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        Objects.requireNonNull(this.holder);
    }
}
