/*
 * View binding for layout_omni_share_content_image_vertical_scrollable, whose root is a ScrollView
 * holding a SimpleDraweeView found by sv_omni_share_content_image_vertical_scrollable. Unlike
 * LayoutOmniShareContentImageBinding, inflate here creates a separate root and attaches it only on
 * request, so getRoot returns the ScrollView itself. bind returns a binding when the image view
 * exists and otherwise throws with the resource name of the missing id.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

public final class LayoutOmniShareContentImageVerticalScrollableBinding implements ViewBinding {
    /**
     * Typed as ScrollView. bind casts its argument after the lookup succeeds, so a root of another
     * class throws ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SimpleDraweeView svOmniShareContentImageVerticalScrollable;

    private LayoutOmniShareContentImageVerticalScrollableBinding(
        @NonNull ScrollView rootView,
        @NonNull SimpleDraweeView svOmniShareContentImageVerticalScrollable) {
        this.rootView = rootView;
        this.svOmniShareContentImageVerticalScrollable = svOmniShareContentImageVerticalScrollable;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOmniShareContentImageVerticalScrollableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOmniShareContentImageVerticalScrollableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the ScrollView root comes back. When attachToParent is
        // true it is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.layout_omni_share_content_image_vertical_scrollable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOmniShareContentImageVerticalScrollableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The single lookup sets id first, so a missing image view is reported by this id's
            // resource name.
            id = R.id.sv_omni_share_content_image_vertical_scrollable;
            SimpleDraweeView svOmniShareContentImageVerticalScrollable = (SimpleDraweeView) rootView.findViewById(id);
            if (svOmniShareContentImageVerticalScrollable != null) {
                return new LayoutOmniShareContentImageVerticalScrollableBinding((ScrollView) rootView,
                        svOmniShareContentImageVerticalScrollable);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
