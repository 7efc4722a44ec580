/*
 * View binding for item_omni_share_action_preselect. This layout uses the same iv_share_action and
 * tv_share_action ids as item_omni_share_action, and adds a Guideline and a divider view. bind
 * finds the four children in a fixed order under a ConstraintLayout root and returns a binding
 * only if each one exists. inflate always delegates to bind, so every field is non-null once
 * construction succeeds.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class ItemOmniShareActionPreselectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline glActionEnd;

    @NonNull
    public final ImageView ivShareAction;

    /**
     * Typed as plain View, so bind does no cast here and accepts a view of any class under
     * omni_share_preselect_divider.
     */
    @NonNull
    public final View omniSharePreselectDivider;

    @NonNull
    public final TextView tvShareAction;

    private ItemOmniShareActionPreselectBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Guideline glActionEnd,
        @NonNull ImageView ivShareAction,
        @NonNull View omniSharePreselectDivider,
        @NonNull TextView tvShareAction) {
        this.rootView = rootView;
        this.glActionEnd = glActionEnd;
        this.ivShareAction = ivShareAction;
        this.omniSharePreselectDivider = omniSharePreselectDivider;
        this.tvShareAction = tvShareAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOmniShareActionPreselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOmniShareActionPreselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added to parent by hand only when requested.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_omni_share_action_preselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOmniShareActionPreselectBinding bind(@NonNull View rootView) {
        int id;
        // The search order is gl_action_end, iv_share_action, omni_share_preselect_divider, then
        // tv_share_action. The first lookup that returns null ends the chain, and id keeps that id
        // for the message below.
        missingId: {
            id = R.id.gl_action_end;
            Guideline glActionEnd = (Guideline) rootView.findViewById(id);
            if (glActionEnd != null) {
                id = R.id.iv_share_action;
                ImageView ivShareAction = (ImageView) rootView.findViewById(id);
                if(ivShareAction != null) {
                    id = R.id.omni_share_preselect_divider;
                    View omniSharePreselectDivider = rootView.findViewById(id);
                    if(omniSharePreselectDivider != null) {
                        id = R.id.tv_share_action;
                        TextView tvShareAction = (TextView) rootView.findViewById(id);
                        if(tvShareAction != null) {
                            // The root cast happens only here, after all four lookups succeed. A
                            // root that is not a ConstraintLayout throws ClassCastException, not
                            // the missing-view error.
                            return new ItemOmniShareActionPreselectBinding((ConstraintLayout) rootView, glActionEnd,
                                ivShareAction, omniSharePreselectDivider, tvShareAction);
                        }
                    }
                }
            }
        }
        // getResourceName expands the id into the full resource name used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
