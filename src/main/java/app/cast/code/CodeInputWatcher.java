package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

/**
 * Input watcher for the code entry layout that keeps a reference to the delegate that owns it.
 */
public final class CodeInputWatcher implements CodeInputLayout.InputWatcher {
    public final CodeCastDelegate owner;

    public CodeInputWatcher(CodeCastDelegate owner) {
        this.owner = owner;
    }
}
