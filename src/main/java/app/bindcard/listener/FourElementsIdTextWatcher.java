package app.bindcard.listener;

import android.text.Editable;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import galtanor.ui.input.EditableInputViewHolder;

/**
 * Logs the first time the user types into the ID field.
 */
public class FourElementsIdTextWatcher implements EditableInputViewHolder.TextChangeCallback {

    public final GaltaNorFourElementsSafeActivity activity;

    public FourElementsIdTextWatcher(
            GaltaNorFourElementsSafeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        // i1 is the count of replaced characters; a zero count with text present means an
        // insertion, and the flag idInputStarted limits the log to one.
        if ((sequence != null) && (sequence.length() > 0) && (i1 == 0) && !this.activity.idInputStarted) {
            this.activity.idInputStarted = true;
            this.activity.getLogger().logInputStart("idCard");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
