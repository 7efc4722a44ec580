package app.widget.input;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.quasavex.assistantphone.widget.CustomEditTextView;

/** The eye button switches the password between shown and hidden, keeping the cursor at the end. */
public class PasswordVisibilityToggle implements View.OnClickListener {
    private final CustomEditTextView host;

    public PasswordVisibilityToggle(CustomEditTextView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean hidden = host.editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        host.editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        host.showHidePswView.setSelected(hidden);
        host.editText.setSelection(host.editText.getText().length());
    }
}
