package app.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quasavex.assistantphone.widget.CustomEditTextView;

/** Shows the row's clear button while the focused input holds text, and hides the error line on typing. */
public class InputTextWatcher implements TextWatcher {
    private final CustomEditTextView host;

    public InputTextWatcher(CustomEditTextView host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s != null && s.length() > 0;
        host.clearView.setVisibility(hasText && host.editText.hasFocus() ? View.VISIBLE : View.GONE);
        host.inputCheckView.setVisibility(View.INVISIBLE);
    }
}
