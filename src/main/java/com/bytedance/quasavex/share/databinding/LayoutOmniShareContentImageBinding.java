/*
 * View binding for layout_omni_share_content_image. inflate places the layout's views inside a
 * required parent and then binds that parent, so the root is the caller's ViewGroup. The one child
 * kept is the SimpleDraweeView found by omni_share_content_center_image, and bind throws when that
 * view cannot be found under the given root.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

public final class LayoutOmniShareContentImageBinding implements ViewBinding {
    /**
     * Typed as plain View, not a specific layout class, because the root is whatever parent
     * inflate was given or bind was called with.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView omniShareContentCenterImage;

    private LayoutOmniShareContentImageBinding(@NonNull View rootView,
                                               @NonNull SimpleDraweeView omniShareContentCenterImage) {
        this.rootView = rootView;
        this.omniShareContentCenterImage = omniShareContentCenterImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOmniShareContentImageBinding inflate(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_omni_share_content_image, parent);
        // Binding parent rather than a fresh root means the image lookup searches everything under
        // parent.
        return bind(parent);
    }

    @NonNull
    public static LayoutOmniShareContentImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.omni_share_content_center_image;
            SimpleDraweeView omniShareContentCenterImage = (SimpleDraweeView) rootView.findViewById(id);
            if (omniShareContentCenterImage != null) {
                return new LayoutOmniShareContentImageBinding(rootView, omniShareContentCenterImage);
            }
        }
        // Reached only when the image lookup returned null. The message carries the resource name
        // of omni_share_content_center_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
