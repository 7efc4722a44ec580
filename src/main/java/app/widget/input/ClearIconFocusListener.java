package app.widget.input;

import android.view.View;

import com.quasavex.assistantphone.widget.CustomEditTextView;

/** The clear button shows only while the input has focus and text. */
public class ClearIconFocusListener implements View.OnFocusChangeListener {
    private final CustomEditTextView host;

    public ClearIconFocusListener(CustomEditTextView host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean hasText = host.editText.getText() != null && host.editText.getText().length() > 0;
        host.clearView.setVisibility(hasFocus && hasText ? View.VISIBLE : View.GONE);
    }
}
