package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.EmptyStateView2;
import com.quasavex.assistantphone.R;

/** View binding of connect_fragment_network_tips. */
public final class ConnectFragmentNetworkTipsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionbarBackArrow;
    @NonNull public final TextView actionbarDesc;
    @NonNull public final ImageView actionbarHelp;
    @NonNull public final EmptyStateView2 errorState;

    private ConnectFragmentNetworkTipsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        actionbarBackArrow = rootView.findViewById(R.id.actionbar_back_arrow);
        actionbarDesc = rootView.findViewById(R.id.actionbar_desc);
        actionbarHelp = rootView.findViewById(R.id.actionbar_help);
        errorState = rootView.findViewById(R.id.error_state);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectFragmentNetworkTipsBinding bind(@NonNull View view) {
        return new ConnectFragmentNetworkTipsBinding((LinearLayout) view);
    }
}
