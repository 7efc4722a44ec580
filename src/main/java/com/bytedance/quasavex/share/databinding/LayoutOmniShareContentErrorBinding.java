/*
 * View binding for layout_omni_share_content_error. The binding keeps no child views. inflate adds
 * the layout's views into the given parent and then binds the parent itself, so getRoot returns
 * the parent that was passed in, not a newly created view.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class LayoutOmniShareContentErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutOmniShareContentErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOmniShareContentErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind below
        // receives parent.
        inflater.inflate(R.layout.layout_omni_share_content_error, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutOmniShareContentErrorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutOmniShareContentErrorBinding(rootView);
    }
}
