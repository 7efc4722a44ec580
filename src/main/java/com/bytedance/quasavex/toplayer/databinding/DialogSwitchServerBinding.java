/*
 * Binds the server-switch dialog layout: an edit text plus cancel, switch and tip text views.
 * inflate always inflates the layout detached, adds its root to the parent only on request, and
 * then binds from that inflated root. bind checks the four ids in a fixed order and throws an
 * exception naming the first one missing. The root itself must be a ConstraintLayout.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class DialogSwitchServerBinding implements ViewBinding {
    public final EditText etInputPsw;
    private final ConstraintLayout rootView;
    public final TextView tvCancel;
    public final TextView tvSwitch;
    public final TextView tvTip;

    private DialogSwitchServerBinding(ConstraintLayout rootView, EditText etInputPsw, TextView tvCancel, TextView tvSwitch, TextView tvTip) {
        this.rootView = rootView;
        this.etInputPsw = etInputPsw;
        this.tvCancel = tvCancel;
        this.tvSwitch = tvSwitch;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached, and layout parameters from a parent are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root, which bind needs;
        // attaching here would return parent instead.
        View root = inflater.inflate(R.layout.dialog_switch_server, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSwitchServerBinding bind(@NonNull View view) {
        // id is updated before each lookup. For example, if the edit text and cancel view are
        // found but tv_switch is not, the message names tv_switch.
        int id = R.id.et_input_psw;
        EditText editText = (EditText) view.findViewById(R.id.et_input_psw);
        if (editText != null) {
            id = R.id.tv_cancel;
            TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            if (cancelView != null) {
                id = R.id.tv_switch;
                TextView switchView = (TextView) view.findViewById(R.id.tv_switch);
                if (switchView != null) {
                    id = R.id.tv_tip;
                    TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
                    if (tipView != null) {
                        // The cast requires the root to be a ConstraintLayout; any other type
                        // throws ClassCastException.
                        return new DialogSwitchServerBinding((ConstraintLayout) view, editText, cancelView, switchView, tipView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
