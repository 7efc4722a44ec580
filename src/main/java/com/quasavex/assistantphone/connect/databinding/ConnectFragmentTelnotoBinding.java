package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

/** View binding of connect_fragment_telnoto. */
public final class ConnectFragmentTelnotoBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionbarBackArrow;
    @NonNull public final TextView actionbarDesc;
    @NonNull public final ImageView actionbarHelp;
    @NonNull public final LinearLayout layoutPreconnect;
    @NonNull public final LinearLayout helpContainer;
    @NonNull public final TextView helpTip;
    @NonNull public final LinearLayout layoutConnecting;
    @NonNull public final LinearLayout layoutConnected;
    @NonNull public final ImageView castIconCasting;
    @NonNull public final TextView castTitleCasting;
    @NonNull public final TextView tvTimer;
    @NonNull public final TextView actionButton;

    private ConnectFragmentTelnotoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        actionbarBackArrow = rootView.findViewById(R.id.actionbar_back_arrow);
        actionbarDesc = rootView.findViewById(R.id.actionbar_desc);
        actionbarHelp = rootView.findViewById(R.id.actionbar_help);
        layoutPreconnect = rootView.findViewById(R.id.layout_preconnect);
        helpContainer = rootView.findViewById(R.id.help_container);
        helpTip = rootView.findViewById(R.id.help_tip);
        layoutConnecting = rootView.findViewById(R.id.layout_connecting);
        layoutConnected = rootView.findViewById(R.id.layout_connected);
        castIconCasting = rootView.findViewById(R.id.cast_icon_casting);
        castTitleCasting = rootView.findViewById(R.id.cast_title_casting);
        tvTimer = rootView.findViewById(R.id.tv_timer);
        actionButton = rootView.findViewById(R.id.action_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectFragmentTelnotoBinding bind(@NonNull View view) {
        return new ConnectFragmentTelnotoBinding((LinearLayout) view);
    }
}
