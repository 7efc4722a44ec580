/*
 * Declares the holder for a two-button tip dialog. It holds a bindable TipConfirm and the title,
 * content, negative-button and positive-button views. The constructor also receives a guideline
 * and a divider image, but keeps only the four views the subclass writes.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quasavex.mrc.business.bean.TipConfirm;

public abstract class DialogTipConfirmBinding extends ViewDataBinding {

    @Bindable
    public TipConfirm tipConfirm;

    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final MaterialButton negativeButton;
    @NonNull
    public final MaterialButton positiveButton;
    @NonNull
    public final AppCompatTextView titleText;


    /**
     * The parameter order is negative, positive, guideline, divider, content, title. It must match
     * the casts on the bindings array in the subclass.
     */
    public DialogTipConfirmBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton, @NonNull Guideline guideVert, @NonNull AppCompatImageView ivLine, @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public abstract void setTipConfirm(@Nullable TipConfirm tipConfirm);
}
