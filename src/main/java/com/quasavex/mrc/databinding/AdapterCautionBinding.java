/*
 * Declares the view holder for one caution row. It holds a bindable Caution model and four row
 * views: title, content, poster and play icon. A subclass fills these views in. The constructor
 * only stores the views it is handed; reading the model and writing to the views is left to the
 * implementation of the abstract setter.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.quasavex.mrc.business.bean.Caution;

public abstract class AdapterCautionBinding extends ViewDataBinding {

    @Bindable
    public Caution caution;

    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final ShapeableImageView posterImage;
    @NonNull
    public final AppCompatImageView playIcon;
    @NonNull
    public final AppCompatTextView titleText;


    /**
     * The views arrive already located in the inflated layout. The parameter order differs from
     * the field order, so callers must pass the play icon first and the title text last.
     */
    public AdapterCautionBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull AppCompatImageView playIcon, @NonNull ShapeableImageView posterImage, @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.playIcon = playIcon;
        this.posterImage = posterImage;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public abstract void setCaution(@Nullable Caution caution);
}
