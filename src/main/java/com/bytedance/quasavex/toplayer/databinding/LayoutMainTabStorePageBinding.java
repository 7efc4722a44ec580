/*
 * Binds a layout whose root is itself the fragment container, so the same FragmentContainerView
 * fills both root and storeFragmentContainer. inflate works detached, optionally adds the root to
 * the parent, and binds from the inflated root. bind does no id lookup at all.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class LayoutMainTabStorePageBinding implements ViewBinding {
    private final FragmentContainerView rootView;
    public final FragmentContainerView storeFragmentContainer;

    private LayoutMainTabStorePageBinding(FragmentContainerView rootView, FragmentContainerView storeFragmentContainer) {
        this.rootView = rootView;
        this.storeFragmentContainer = storeFragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMainTabStorePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainTabStorePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the container itself rather than parent.
        View root = inflater.inflate(R.layout.layout_main_tab_store_page, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainTabStorePageBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root of another type fails at the
        // cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;
        // The same object is passed for both fields.
        return new LayoutMainTabStorePageBinding(fragmentContainerView, fragmentContainerView);
    }
}
