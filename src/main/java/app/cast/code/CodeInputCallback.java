package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

/**
 * Input callback for the code entry layout that keeps a reference to the delegate that owns it.
 * Typing again hides the last error shown above the cells.
 */
public final class CodeInputCallback implements CodeInputLayout.TextChangeListener {
    public final CodeCastDelegate owner;

    public CodeInputCallback(CodeCastDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(String text) {
        if (!text.isEmpty()) {
            owner.host.onCodeEntered("");
        }
    }
}
