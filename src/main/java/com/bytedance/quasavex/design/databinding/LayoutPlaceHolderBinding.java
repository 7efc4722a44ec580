package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quasavex.assistantphone.R;

/**
 * View binding of layout_place_holder.xml: the views the code looks up, by id.
 */
public final class LayoutPlaceHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlaceholder;

    @NonNull
    public final TextView tvPlaceholderTitle;

    @NonNull
    public final TextView tvPlaceholderSubtitle;

    @NonNull
    public final TextView btnPlaceholder;

    private LayoutPlaceHolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlaceholder, @NonNull TextView tvPlaceholderTitle, @NonNull TextView tvPlaceholderSubtitle, @NonNull TextView btnPlaceholder) {
        this.rootView = rootView;
        this.ivPlaceholder = ivPlaceholder;
        this.tvPlaceholderTitle = tvPlaceholderTitle;
        this.tvPlaceholderSubtitle = tvPlaceholderSubtitle;
        this.btnPlaceholder = btnPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The layout is merged into parent, which becomes the root. */
    @NonNull
    public static LayoutPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_place_holder, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutPlaceHolderBinding bind(@NonNull View rootView) {
        ImageView ivPlaceholder = rootView.findViewById(R.id.iv_placeholder);
        if (ivPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_placeholder));
        }
        TextView tvPlaceholderTitle = rootView.findViewById(R.id.tv_placeholder_title);
        if (tvPlaceholderTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_placeholder_title));
        }
        TextView tvPlaceholderSubtitle = rootView.findViewById(R.id.tv_placeholder_subtitle);
        if (tvPlaceholderSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_placeholder_subtitle));
        }
        TextView btnPlaceholder = rootView.findViewById(R.id.btn_placeholder);
        if (btnPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_placeholder));
        }
        return new LayoutPlaceHolderBinding((ConstraintLayout) rootView, ivPlaceholder, tvPlaceholderTitle, tvPlaceholderSubtitle, btnPlaceholder);
    }
}
