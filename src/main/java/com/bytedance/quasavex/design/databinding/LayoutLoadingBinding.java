package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quasavex.assistantphone.R;

/**
 * View binding of layout_loading.xml: the views the code looks up, by id.
 */
public final class LayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvLoadingBottomText;

    private LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingBottomText) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvLoadingBottomText = tvLoadingBottomText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View rootView) {
        ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pb_loading));
        }
        TextView tvLoadingBottomText = rootView.findViewById(R.id.tv_loading_bottom_text);
        if (tvLoadingBottomText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_loading_bottom_text));
        }
        return new LayoutLoadingBinding((LinearLayout) rootView, pbLoading, tvLoadingBottomText);
    }
}
