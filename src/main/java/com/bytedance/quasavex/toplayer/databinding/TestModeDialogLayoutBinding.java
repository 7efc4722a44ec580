/*
 * Binds the test mode dialog layout: a button, a radio group and three radio buttons held as
 * modeBoe, modePpe and modeRls. inflate always inflates detached, adds the root to the parent only
 * when asked, and then binds from the inflated root. bind checks five ids in a fixed order and
 * throws an exception naming the first one missing. The root must be a RelativeLayout.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class TestModeDialogLayoutBinding implements ViewBinding {
    public final AppCompatButton buttonYes;
    public final AppCompatRadioButton modeBoe;
    public final RadioGroup modeGroup;
    public final AppCompatRadioButton modePpe;
    public final AppCompatRadioButton modeRls;
    private final RelativeLayout rootView;

    private TestModeDialogLayoutBinding(RelativeLayout rootView, AppCompatButton buttonYes, AppCompatRadioButton modeBoe, RadioGroup modeGroup, AppCompatRadioButton modePpe, AppCompatRadioButton modeRls) {
        this.rootView = rootView;
        this.buttonYes = buttonYes;
        this.modeBoe = modeBoe;
        this.modeGroup = modeGroup;
        this.modePpe = modePpe;
        this.modeRls = modeRls;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TestModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root, which bind casts;
        // attaching here would return parent.
        View root = inflater.inflate(R.layout.test_mode_dialog_layout, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestModeDialogLayoutBinding bind(@NonNull View view) {
        // Lookups run in the order button_yes, mode_boe, mode_group, mode_ppe, mode_rls, and id is
        // updated before each one. For example, with the button and mode_boe found but mode_group
        // missing, the message names mode_group.
        int id = R.id.button_yes;
        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.button_yes);
        if (appCompatButton != null) {
            id = R.id.mode_boe;
            AppCompatRadioButton boeButton = (AppCompatRadioButton) view.findViewById(R.id.mode_boe);
            if (boeButton != null) {
                id = R.id.mode_group;
                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.mode_group);
                if (radioGroup != null) {
                    id = R.id.mode_ppe;
                    AppCompatRadioButton ppeButton = (AppCompatRadioButton) view.findViewById(R.id.mode_ppe);
                    if (ppeButton != null) {
                        id = R.id.mode_rls;
                        AppCompatRadioButton rlsButton = (AppCompatRadioButton) view.findViewById(R.id.mode_rls);
                        if (rlsButton != null) {
                            // Built only after all five lookups succeed. The cast needs the root
                            // to be a RelativeLayout, or a ClassCastException is thrown.
                            return new TestModeDialogLayoutBinding((RelativeLayout) view, appCompatButton, boeButton, radioGroup, ppeButton, rlsButton);
                        }
                    }
                }
            }
        }
        // getResourceName turns the id that failed into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
