package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quasavex.assistantphone.R;

/**
 * View binding of layout_toast_snackbar.xml: the views the code looks up, by id.
 */
public final class LayoutToastSnackbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSnackbarLeftIcon;

    @NonNull
    public final TextView tvSnackbarText;

    @NonNull
    public final TextView tvSnackbarButton;

    private LayoutToastSnackbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSnackbarLeftIcon, @NonNull TextView tvSnackbarText, @NonNull TextView tvSnackbarButton) {
        this.rootView = rootView;
        this.ivSnackbarLeftIcon = ivSnackbarLeftIcon;
        this.tvSnackbarText = tvSnackbarText;
        this.tvSnackbarButton = tvSnackbarButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToastSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastSnackbarBinding bind(@NonNull View rootView) {
        ImageView ivSnackbarLeftIcon = rootView.findViewById(R.id.iv_snackbar_left_icon);
        if (ivSnackbarLeftIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_snackbar_left_icon));
        }
        TextView tvSnackbarText = rootView.findViewById(R.id.tv_snackbar_text);
        if (tvSnackbarText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_snackbar_text));
        }
        TextView tvSnackbarButton = rootView.findViewById(R.id.tv_snackbar_button);
        if (tvSnackbarButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_snackbar_button));
        }
        return new LayoutToastSnackbarBinding((LinearLayout) rootView, ivSnackbarLeftIcon, tvSnackbarText, tvSnackbarButton);
    }
}
