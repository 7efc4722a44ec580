/*
 * View binding for item_omni_share_action. It inflates the layout and then finds one ImageView and
 * one TextView under a ConstraintLayout root. inflate always goes through bind, which returns a
 * binding only when both views exist and otherwise throws naming the missing id.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class ItemOmniShareActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under iv_share_action. ItemOmniShareActionPreselectBinding looks up the same id in its
     * own layout.
     */
    @NonNull
    public final ImageView ivShareAction;

    @NonNull
    public final TextView tvShareAction;

    private ItemOmniShareActionBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView ivShareAction,
        @NonNull TextView tvShareAction) {
        this.rootView = rootView;
        this.ivShareAction = ivShareAction;
        this.tvShareAction = tvShareAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOmniShareActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOmniShareActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The root is added to parent by hand afterwards only when
        // requested, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_omni_share_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOmniShareActionBinding bind(@NonNull View rootView) {
        int id;
        // The image is looked up before the text, so when both are missing the error names
        // iv_share_action.
        missingId: {
            id = R.id.iv_share_action;
            ImageView ivShareAction = (ImageView) rootView.findViewById(id);
            if (ivShareAction != null) {
                id = R.id.tv_share_action;
                TextView tvShareAction = (TextView) rootView.findViewById(id);
                if (tvShareAction != null) {
                    return new ItemOmniShareActionBinding((ConstraintLayout) rootView, ivShareAction,
                            tvShareAction);
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that id, and it is expanded to
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
