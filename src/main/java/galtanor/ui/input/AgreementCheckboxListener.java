/*
 * Toggles the agreement checkbox between unchecked and checked when its layout is clicked. The
 * state lives in the checkbox view's tag as 0 or 1, and AgreementViewHolder seeds that tag. Each
 * click flips the tag, then shows or hides the background view and swaps the image to match the
 * new state.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.ClickDebouncer;

import com.quasavex.assistantphone.R;

public class AgreementCheckboxListener extends ClickDebouncer {

    private final AgreementViewHolder holder;

    public AgreementCheckboxListener(AgreementViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // Nothing happens in compact mode or when the views or the seeded tag are missing, so the
        // Integer cast below never sees a null tag.
        if (holder.checkbox == null
                || holder.checkbox.getTag() == null
                || holder.checkboxBg == null
                || holder.compact) {
            return;
        }

        // Tag 1 becomes 0, and any other value, including 0, becomes 1.
        int nextState =
                ((Integer) holder.checkbox.getTag()) == 1
                        ? 0
                        : 1;

        // The tag is written first so that the visibility and the image below both follow the new
        // state; for example, going from 0 to 1 shows the background and the pressed icon.
        holder.checkbox.setTag(nextState);
        holder.checkboxBg.setVisibility(
                nextState == 0
                        ? View.GONE
                        : View.VISIBLE);

        holder.checkbox.setImageResource(
                nextState != 0
                        ? R.drawable.cj_pay_icon_agreement_check_box_pressed
                        : R.drawable.cj_pay_icon_agreement_check_box_normal);
    }
}
