/*
 * Holds direct references to the views of the share link card layout: a card container, two image
 * views and a description text view. inflate adds the layout's views into a given parent and then
 * calls bind on that parent, so the parent itself becomes the binding's root. bind looks each view
 * up in a fixed order and builds the binding only when all four are found. Otherwise it throws an
 * exception naming the first id that was not found.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class LayoutOmniShareContentLinkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout csOmniShareLinkCard;
    /**
     * The view passed to bind. For a binding made by inflate, this is the caller's parent
     * container, not a view created from the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final SimpleDraweeView svOmniShareContentLinkAppLogo;
    @NonNull
    public final SimpleDraweeView svOmniShareContentLinkCover;
    @NonNull
    public final TextView tvOminiShareContentLinkDesc;

    private LayoutOmniShareContentLinkBinding(@NonNull View rootView, @NonNull ConstraintLayout csOmniShareLinkCard, @NonNull SimpleDraweeView svOmniShareContentLinkAppLogo, @NonNull SimpleDraweeView svOmniShareContentLinkCover, @NonNull TextView tvOminiShareContentLinkDesc) {
        this.rootView = rootView;
        this.csOmniShareLinkCard = csOmniShareLinkCard;
        this.svOmniShareContentLinkAppLogo = svOmniShareContentLinkAppLogo;
        this.svOmniShareContentLinkCover = svOmniShareContentLinkCover;
        this.tvOminiShareContentLinkDesc = tvOminiShareContentLinkDesc;
    }

    @NonNull
    public static LayoutOmniShareContentLinkBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup just tried, so when a lookup returns null and
        // control falls through, the exception names that id. For example, if the card and logo
        // are found but the cover is absent, i is the cover id at the throw.
        int i = R.id.cs_omni_share_link_card;
        ConstraintLayout cardLayout = (ConstraintLayout)rootView.findViewById(i);
        if (cardLayout != null) {
            i = R.id.sv_omni_share_content_link_app_logo;
            SimpleDraweeView appLogoView = (SimpleDraweeView)rootView.findViewById(i);
            if (appLogoView != null) {
                i = R.id.sv_omni_share_content_link_cover;
                SimpleDraweeView coverView = (SimpleDraweeView)rootView.findViewById(i);
                if (coverView != null) {
                    i = R.id.tv_omini_share_content_link_desc;
                    TextView descView = (TextView)rootView.findViewById(i);
                    if (descView != null) {
                        return new LayoutOmniShareContentLinkBinding(rootView, cardLayout, appLogoView, coverView, descView);
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static LayoutOmniShareContentLinkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails on a null parent with the message "parent", before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the new views to parent, and its return value is not
        // needed. bind then searches all of parent, so a matching id elsewhere in parent could be
        // found instead.
        inflater.inflate(R.layout.layout_omni_share_content_link, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
