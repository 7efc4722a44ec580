package app.widget.input;

import android.view.View;

import com.quasavex.assistantphone.widget.CustomEditTextView;

/** Hands a tap on the input row's code button to the row's code listener, when one is set. */
public class EditViewClickListener implements View.OnClickListener {
    private final CustomEditTextView host;

    public EditViewClickListener(CustomEditTextView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.codeClickListener != null) {
            host.codeClickListener.onCodeClick();
        }
    }
}
