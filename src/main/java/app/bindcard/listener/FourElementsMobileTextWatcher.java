/*
 * Tracks edits to the phone field of the four-elements activity. The first insertion is logged
 * once. After each edit the quick-fill flags are cleared, the quick-fill view is shown or hidden
 * by whether the text matches its mask prefix, and the submit button is refreshed when no phone
 * error is showing.
 */
package app.bindcard.listener;

import android.text.Editable;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import app.keepdialog.holder.QuickFillPhoneView;
import galtanor.ui.input.EditableInputViewHolder;

public class FourElementsMobileTextWatcher implements EditableInputViewHolder.TextChangeCallback {

    public final GaltaNorFourElementsSafeActivity activity;

    public FourElementsMobileTextWatcher(
            GaltaNorFourElementsSafeActivity  activity
    ) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        // Logs the first insertion once, guarded by e0.
        if ((sequence != null) && (sequence.length() > 0) && (i1 == 0) && !this.activity.e0) {
            this.activity.e0 = true;
            this.activity.getLogger().logInputStart("mobile");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        QuickFillPhoneView quickFillView = this.activity.quickFillPhoneView;
        // Every edit resets the quick-fill state in both the view and the activity.
        quickFillView.hasFilledPhone = false;
        this.activity.isPhoneQuickFilled = false;
        // While the text matches the mask prefix, the view stays offered; as soon as it does not
        // match, the view is hidden.
        if (quickFillView.matchesMaskPrefix(editable.toString())) {
            this.activity.quickFillPhoneView.showIfNeeded();
        } else {
            this.activity.quickFillPhoneView.hide();
        }
        // The submit button is refreshed only while no error is showing.
        if (!this.activity.hasPhoneError()) {
            this.activity.updateSubmitButton();
        }
    }

}
