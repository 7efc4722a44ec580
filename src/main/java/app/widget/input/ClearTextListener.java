package app.widget.input;

import android.view.View;

import com.quasavex.assistantphone.widget.CustomEditTextView;

/** The clear button empties the input. */
public class ClearTextListener implements View.OnClickListener {
    private final CustomEditTextView host;

    public ClearTextListener(CustomEditTextView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.editText.setText("");
    }
}
