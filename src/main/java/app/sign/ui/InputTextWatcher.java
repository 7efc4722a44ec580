package app.sign.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the row's clear icon in step with its text. */
public class InputTextWatcher implements TextWatcher {
    public final InputViewHolder holder;

    public InputTextWatcher(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        InputViewHolder.refreshCloseIcon(holder);
    }
}
