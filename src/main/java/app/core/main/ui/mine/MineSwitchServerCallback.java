package app.core.main.ui.mine;

import androidx.fragment.app.Fragment;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.ui.dialog.SwitchServerDialog;

/** The My page's answer to the server-switch dialog: the page that opened it and the dialog itself. */
public class MineSwitchServerCallback implements SwitchServerDialog.SwitchServerCallback {
    public final Fragment fragment;
    public final BaseDialog dialog;

    public MineSwitchServerCallback(Fragment fragment, BaseDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
