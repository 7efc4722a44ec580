/*
 * Binds the bottom navigation button layout that pairs an image view with a text view. inflate
 * attaches the layout to the given parent and binds from that parent, so the parent becomes the
 * root. bind looks up the image first, then the text, and throws an exception naming the first one
 * missing.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class BottomNavButtonForFrameBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivFrameImage;
    public final TextView textView;

    private BottomNavButtonForFrameBinding(View rootView, ImageView ivFrameImage, TextView textView) {
        this.rootView = rootView;
        this.ivFrameImage = ivFrameImage;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomNavButtonForFrameBinding bind(@NonNull View view) {
        // id follows the current lookup, so the message names the missing view. If the image is
        // absent it names iv_frame_image; if only the text is absent it names textView.
        int id = R.id.iv_frame_image;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_frame_image);
        if (imageView != null) {
            id = R.id.textView;
            TextView textView = (TextView) view.findViewById(R.id.textView);
            if (textView != null) {
                return new BottomNavButtonForFrameBinding(view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BottomNavButtonForFrameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here, before inflation.
        Objects.requireNonNull(parent, "parent");
        // Attaches to parent, and bind then searches parent for both views.
        inflater.inflate(R.layout.bottom_nav_button_for_frame, parent);
        return bind(parent);
    }
}
