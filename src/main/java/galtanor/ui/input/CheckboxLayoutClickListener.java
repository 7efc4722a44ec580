/*
 * Forwards a click on the agreement tip to the checkbox layout, so the tip toggles the checkbox
 * through the same listener and the same compact-mode check.
 */
package galtanor.ui.input;

import android.view.View;

public class CheckboxLayoutClickListener implements View.OnClickListener {

    private final AgreementViewHolder holder;

    public CheckboxLayoutClickListener(AgreementViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkboxLayout != null) {
            holder.checkboxLayout.performClick();
        }
    }
}
