/*
 * Sets up an editable mobile-number input. The constructor caps the text at 13 characters and
 * attaches a validator, a text watcher given positions 3 and 7, a paste listener, a focus listener
 * and a clear callback, each built around this presenter. setMobileNumber stores a number,
 * displays it with or without the label animation and places the cursor after the last character.
 */
package app.keepdialog.holder;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

import java.util.Arrays;

import pay.ui.GaltaNorViewUtils;
import galtanor.ui.input.EditableInputViewHolder;

public class ReservedMobilePresenter extends EditableInputViewHolder {
    public String mobileNumber = null;

    public ReservedMobilePresenter(View view, GaltaNorViewUtils inputHelper, String number) {
        super(view, inputHelper);
        this.mobileNumber = number;
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        this.validator = new MobileNumberValidator(this);
        this.editText.addTextChangedListener(new ReservedMobileWatcher(this, Arrays.asList(3, 7)));
        this.editText.setOnPasteListener(new PasteDigitsFilter(this));
        this.externalFocusListener = new ReservedMobileFocusListener(this);
        this.clearCallback = new CheckoutPageHost(this);
    }

    public void setMobileNumber(String number, boolean animate) {
        this.mobileNumber = number;
        if (animate) {
            showLabelAnimated();
        } else if (this.editText.getText().length() == 0) {
            this.hintView.setVisibility(4);
            this.labelLayout.setVisibility(0);
        }
        this.editText.setText(number);
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // Posting defers the cursor move until after the text change has been processed. An empty
        // or null number returns earlier and leaves the cursor where it is.
        this.editText.post(new Runnable() {
            @Override
            public void run() {
                GaltaNorPasteAwareEditText galtaNorPasteAwareEditText = ReservedMobilePresenter.this.editText;
                galtaNorPasteAwareEditText.setSelection(galtaNorPasteAwareEditText.getText().length());
            }
        });
    }
}
