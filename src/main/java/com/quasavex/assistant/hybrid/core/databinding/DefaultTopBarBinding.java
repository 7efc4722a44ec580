/*
 * Holds the views of a top bar layout: a horizontal row of left icon, title and right icon inside
 * a LinearLayout root. The screen binding above embeds it as its topBar field.
 */
package com.quasavex.assistant.hybrid.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DefaultTopBarBinding implements ViewBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView title;

    /**
     * The order is root, left icon, title, right icon; the two ImageView parameters can be swapped
     * without a compile error.
     */
    public DefaultTopBarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.root = linearLayout;
        this.leftIcon = imageView;
        this.title = textView;
        this.rightIcon = imageView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // The LinearLayout root is what the parent binding's layout contains.
        return this.root;
    }
}
