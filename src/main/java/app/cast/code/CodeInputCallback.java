package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

/**
 * Input callback for the code entry layout that keeps a reference to the delegate that owns it.
 */
public final class CodeInputCallback implements CodeInputLayout.InputCallback {
    public final CodeCastDelegate owner;

    public CodeInputCallback(CodeCastDelegate owner) {
        this.owner = owner;
    }
}
