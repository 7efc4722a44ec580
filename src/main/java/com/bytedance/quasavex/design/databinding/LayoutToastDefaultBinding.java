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
 * View binding of layout_toast_default.xml: the views the code looks up, by id.
 */
public final class LayoutToastDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivToastTopIcon;

    @NonNull
    public final TextView tvToastBottomText;

    private LayoutToastDefaultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToastTopIcon, @NonNull TextView tvToastBottomText) {
        this.rootView = rootView;
        this.ivToastTopIcon = ivToastTopIcon;
        this.tvToastBottomText = tvToastBottomText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToastDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastDefaultBinding bind(@NonNull View rootView) {
        ImageView ivToastTopIcon = rootView.findViewById(R.id.iv_toast_top_icon);
        if (ivToastTopIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_toast_top_icon));
        }
        TextView tvToastBottomText = rootView.findViewById(R.id.tv_toast_bottom_text);
        if (tvToastBottomText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_toast_bottom_text));
        }
        return new LayoutToastDefaultBinding((LinearLayout) rootView, ivToastTopIcon, tvToastBottomText);
    }
}
