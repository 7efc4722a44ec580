/*
 * View binding for item_image_load_error_notice. The binding looks up no children by id and holds
 * only the LinearLayout root. Both inflate overloads end in bind, which wraps whatever root it is
 * given. DialogFragmentOmniShareBinding also calls bind directly on a view it has found.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class ItemImageLoadErrorNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemImageLoadErrorNoticeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageLoadErrorNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageLoadErrorNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_load_error_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageLoadErrorNoticeBinding bind(@NonNull View rootView) {
        // The only check bind makes. A null root fails with this message, and a root that is not a
        // LinearLayout fails in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemImageLoadErrorNoticeBinding((LinearLayout) rootView);
    }
}
