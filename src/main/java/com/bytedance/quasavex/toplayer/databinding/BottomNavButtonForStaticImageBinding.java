/*
 * Binds the bottom navigation button layout that pairs a drawee image view with a text view.
 * inflate attaches the layout to the given parent and binds from that parent, so the parent
 * becomes the root. bind looks up the image view first, then the text view, and throws an
 * exception naming the first one missing.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class BottomNavButtonForStaticImageBinding implements ViewBinding {
    private final View rootView;
    public final SimpleDraweeView svStaticImage;
    public final TextView textView;

    private BottomNavButtonForStaticImageBinding(View rootView, SimpleDraweeView svStaticImage, TextView textView) {
        this.rootView = rootView;
        this.svStaticImage = svStaticImage;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomNavButtonForStaticImageBinding bind(@NonNull View view) {
        // id follows the current lookup, so the message names the missing view. If the image view
        // is absent it names sv_static_image; if only the text is absent it names textView.
        int id = R.id.sv_static_image;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sv_static_image);
        if (simpleDraweeView != null) {
            id = R.id.textView;
            TextView textView = (TextView) view.findViewById(R.id.textView);
            if (textView != null) {
                return new BottomNavButtonForStaticImageBinding(view, simpleDraweeView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BottomNavButtonForStaticImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // Attaches to parent, and bind then searches parent for both views.
        inflater.inflate(R.layout.bottom_nav_button_for_static_image, parent);
        return bind(parent);
    }
}
