/*
 * Declares the holder for a single-button confirm dialog. It holds a bindable TipConfirm and the
 * title, content and positive-button views that the subclass writes. The constructor also accepts
 * a guideline and a divider image but keeps no field for them; only the three written views are
 * stored.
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

public abstract class DialogConfirmBinding extends ViewDataBinding {

    @Bindable
    public TipConfirm tipConfirm;

    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final MaterialButton positiveButton;
    @NonNull
    public final AppCompatTextView titleText;


    /**
     * The argument order is button, guideline, divider, content, title. It must match the casts in
     * the subclass constructor, or views land in the wrong fields.
     */
    public DialogConfirmBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull MaterialButton positiveButton, @NonNull Guideline guideVert, @NonNull AppCompatImageView ivLine, @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.positiveButton = positiveButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public abstract void setTipConfirm(@Nullable TipConfirm tipConfirm);
}
