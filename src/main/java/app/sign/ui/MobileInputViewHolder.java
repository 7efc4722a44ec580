/*
 * Turns the input row into a mobile-number field. It caps the raw text at 13 characters and
 * installs the validator, the spacing watcher with positions 3 and 7, the paste handler, the blur
 * check and the clear callback. savedMobile holds a saved number; while it is set, the watcher
 * skips validation.
 */
package app.sign.ui;

import android.text.InputFilter;
import android.view.View;

import java.util.Arrays;

import pay.ui.GaltaNorViewUtils;

public class MobileInputViewHolder extends InputViewHolder {
    public String savedMobile = null;

    public MobileInputViewHolder(View view, GaltaNorViewUtils keyboardHelper) {
        super(view, keyboardHelper);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        validator = new MobileNumberValidator(this);
        editText.addTextChangedListener(new MobileInputWatcher(this, Arrays.asList(new Integer[]{3, 7})));
        editText.setOnPasteListener(new PasteHandler(this));
        focusListener = new InputFocusListener(this);
        clearCallback = new ClearStateCallback(this);
    }
}
