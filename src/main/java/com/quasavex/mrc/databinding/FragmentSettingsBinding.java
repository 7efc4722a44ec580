/*
 * Declares the holder for the settings screen. It holds a bindable RecordPanelController and five
 * of the eleven views the constructor receives. ivIcon is kept as leadingIcon, ivTrailing as
 * trailingIcon, s1 and s2 as the two switches, and tvTitle as titleText. ivLeading and the other
 * text views are accepted but not stored.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import connect.calibration.RecordPanelController;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @Bindable
    public RecordPanelController settings;

    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final AppCompatImageView trailingIcon;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final SwitchCompat secondSwitch;


    /**
     * Callers must pass the views in exactly this order. Swapping ivIcon and ivLeading would
     * change which image becomes leadingIcon.
     */
    public FragmentSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivLeading, @NonNull AppCompatImageView ivTrailing, @NonNull SwitchCompat s1, @NonNull SwitchCompat s2, @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvFooter, @NonNull AppCompatTextView tvValue) {
        super(bindingComponent, root, localFieldCount);

        this.leadingIcon = ivIcon;
        this.trailingIcon = ivTrailing;
        this.firstSwitch = s1;
        this.secondSwitch = s2;
        this.titleText = tvTitle;
    }

    public abstract void setSettings(@Nullable RecordPanelController settings);
}
