/*
 * Binds the bottom navigation button layout that pairs a Lottie animation view with a text view.
 * inflate attaches the layout to the given parent and binds from that parent, so the parent
 * becomes the root. bind looks up the animation view first, then the text view, and throws an
 * exception naming the first one missing.
 */
package com.bytedance.quasavex.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class BottomNavButtonForLottieBinding implements ViewBinding {
    private final View rootView;
    public final LottieAnimationView lottieBottomNavIcon;
    public final TextView textView;

    private BottomNavButtonForLottieBinding(View rootView, LottieAnimationView lottieBottomNavIcon, TextView textView) {
        this.rootView = rootView;
        this.lottieBottomNavIcon = lottieBottomNavIcon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomNavButtonForLottieBinding bind(@NonNull View view) {
        // id follows the current lookup, so the message names the missing view. If the animation
        // view is absent it names lottie_bottom_nav_icon; if only the text is absent it names
        // textView.
        int id = R.id.lottie_bottom_nav_icon;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_bottom_nav_icon);
        if (lottieAnimationView != null) {
            id = R.id.textView;
            TextView textView = (TextView) view.findViewById(R.id.textView);
            if (textView != null) {
                return new BottomNavButtonForLottieBinding(view, lottieAnimationView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BottomNavButtonForLottieBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // Attaches to parent, and bind then searches parent for both views.
        inflater.inflate(R.layout.bottom_nav_button_for_lottie, parent);
        return bind(parent);
    }
}
