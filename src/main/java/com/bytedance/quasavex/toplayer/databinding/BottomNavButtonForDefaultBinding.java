/*
 * Binds the default bottom navigation button layout, which holds a single text view. inflate
 * attaches the layout to the given parent and binds from that parent, so the parent is the root.
 * bind throws an exception naming the text view id when that view is absent.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class BottomNavButtonForDefaultBinding implements ViewBinding {
    private final View rootView;
    public final TextView textView;

    private BottomNavButtonForDefaultBinding(View rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomNavButtonForDefaultBinding bind(@NonNull View view) {
        TextView textView = (TextView) view.findViewById(R.id.textView);
        if (textView != null) {
            return new BottomNavButtonForDefaultBinding(view, textView);
        }
        // Reached only when the lookup returned null. getResourceName gives the readable name of
        // the id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textView)));
    }

    @NonNull
    public static BottomNavButtonForDefaultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // The views are attached to parent, and bind then searches parent for the text view.
        inflater.inflate(R.layout.bottom_nav_button_for_default, parent);
        return bind(parent);
    }
}
