/*
 * Forwards checkbox toggles to the fragment so the next button is re-evaluated. It does nothing
 * while the holder's checkListener is null, and any other CheckHolder type makes the cast fail.
 */
package app.sign.ui;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorSquareCheckBox;

import app.sign.callbacks.FragmentCallbackHolder;

public class AgreementCheckListener implements GaltaNorSquareCheckBox.OnCheckedChangeListener {
    public final AgreementViewHolder holder;

    public AgreementCheckListener(AgreementViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (holder.checkListener != null) {
            ((FragmentCallbackHolder) this.holder.checkListener).fragment.updateNextButton();
        }

    }
}
