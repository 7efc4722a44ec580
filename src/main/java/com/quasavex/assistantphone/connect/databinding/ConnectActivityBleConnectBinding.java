/*
 * Holds typed references to the views of the connect_activity_ble_connect layout. inflate builds
 * the view tree with no parent, finds nine child views by id under its root, and passes them with
 * the root to the constructor. The constructor stores each one in a final field, and getRoot
 * returns the root.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.picovr.design.view.buttons.RectangleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.widget.ConnectBleButton;

public final class ConnectActivityBleConnectBinding implements ViewBinding {

    @NonNull
    public final RectangleButton actionButton;

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConnectBleButton bleButton;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final SimpleDraweeView iconImage;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView tipText;

    /**
     * Arguments follow the id order in inflate, not the field order. The first TextView becomes
     * statusText, and the last three become hintText, detailText and tipText in turn. Swapping two
     * arguments of the same type still compiles but binds the wrong view.
     */
    public ConnectActivityBleConnectBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull LottieAnimationView lottieAnimationView, @NonNull RectangleButton rectangleButton, @NonNull CommonActionbar commonActionbar, @NonNull ConnectBleButton connectBleButton, @NonNull SimpleDraweeView simpleDraweeView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = relativeLayout;
        this.statusText = textView;
        this.animationView = lottieAnimationView;
        this.actionButton = rectangleButton;
        this.actionbar = commonActionbar;
        this.bleButton = connectBleButton;
        this.iconImage = simpleDraweeView;
        this.hintText = textView2;
        this.detailText = textView3;
        this.tipText = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ConnectActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // so the caller still has to place it, for example with setContentView(binding.getRoot()).
        View root = inflater.inflate(R.layout.connect_activity_ble_connect, null, false);
        // A layout whose root is not a RelativeLayout makes this cast throw ClassCastException.
        return new ConnectActivityBleConnectBinding((RelativeLayout) root,
                root.findViewById(R.id.status_text), root.findViewById(R.id.animation_view),
                root.findViewById(R.id.action_button), root.findViewById(R.id.actionbar),
                root.findViewById(R.id.ble_button), root.findViewById(R.id.icon_image),
                root.findViewById(R.id.hint_text), root.findViewById(R.id.detail_text),
                root.findViewById(R.id.tip_text));
    }
}
