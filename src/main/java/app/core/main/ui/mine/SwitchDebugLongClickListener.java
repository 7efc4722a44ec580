package app.core.main.ui.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quasavex.assistantphone.ui.dialog.SwitchServerDialog;

/** A long press on the My page's debug row opens the server switch. */
public class SwitchDebugLongClickListener implements View.OnLongClickListener {
    public final Fragment fragment;

    public SwitchDebugLongClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        SwitchServerDialog dialog = new SwitchServerDialog();
        dialog.callback = new MineSwitchServerCallback(fragment, dialog);
        dialog.show(fragment.requireActivity());
        return true;
    }
}
