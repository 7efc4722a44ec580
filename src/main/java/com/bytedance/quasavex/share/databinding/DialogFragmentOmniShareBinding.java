/*
 * View binding for dialog_fragment_omni_share. It inflates the layout, finds ten child views and
 * one nested view by id, and holds them in final fields beside the ConstraintLayout root. The
 * nested view is not stored as it is: bind wraps it in ItemImageLoadErrorNoticeBinding, and
 * callers reach it through that binding. Both inflate overloads feed bind. bind returns only when
 * every lookup succeeds and otherwise throws with the name of the first missing id.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class DialogFragmentOmniShareBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of
     * another type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flOmniShareDialogMask;

    @NonNull
    public final ImageView ivClose;

    /**
     * Nested binding for the view found under omni_image_load_error_notice. Its root is that view,
     * which ItemImageLoadErrorNoticeBinding casts to LinearLayout.
     */
    @NonNull
    public final ItemImageLoadErrorNoticeBinding omniImageLoadErrorNotice;

    @NonNull
    public final ConstraintLayout omniShareBottomOperateArea;

    @NonNull
    public final ConstraintLayout omniShareContentContainer;

    @NonNull
    public final FrameLayout omniShareLoading;

    @NonNull
    public final TextView omniShareTitle;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvShareItems;

    @NonNull
    public final Space spacer;

    @NonNull
    public final Space spacerSafeArea;

    /**
     * Private. Only bind builds instances, and only after it has checked that each view is
     * present.
     */
    private DialogFragmentOmniShareBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout flOmniShareDialogMask,
        @NonNull ImageView ivClose,
        @NonNull ItemImageLoadErrorNoticeBinding omniImageLoadErrorNotice,
        @NonNull ConstraintLayout omniShareBottomOperateArea,
        @NonNull ConstraintLayout omniShareContentContainer,
        @NonNull FrameLayout omniShareLoading,
        @NonNull TextView omniShareTitle,
        @NonNull ProgressBar progressBar,
        @NonNull RecyclerView rvShareItems,
        @NonNull Space spacer,
        @NonNull Space spacerSafeArea) {
        this.rootView = rootView;
        this.flOmniShareDialogMask = flOmniShareDialogMask;
        this.ivClose = ivClose;
        this.omniImageLoadErrorNotice = omniImageLoadErrorNotice;
        this.omniShareBottomOperateArea = omniShareBottomOperateArea;
        this.omniShareContentContainer = omniShareContentContainer;
        this.omniShareLoading = omniShareLoading;
        this.omniShareTitle = omniShareTitle;
        this.progressBar = progressBar;
        this.rvShareItems = rvShareItems;
        this.spacer = spacer;
        this.spacerSafeArea = spacerSafeArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentOmniShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is inflated detached and is not added to any view
        // group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentOmniShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so bind always gets the inflated root itself.
        // When attachToParent is true the root is added by hand afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_fragment_omni_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentOmniShareBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order, and each one sets id before searching. The first null
        // skips every deeper if, leaves the block, and leaves id naming that view. When several
        // views are missing, the order decides which one is reported.
        missingId: {
            id = R.id.fl_omni_share_dialog_mask;
            FrameLayout flOmniShareDialogMask = (FrameLayout) rootView.findViewById(id);
            if (flOmniShareDialogMask != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) rootView.findViewById(id);
                if (ivClose != null) {
                    id = R.id.omni_image_load_error_notice;
                    // Fetched as a plain View and handed to ItemImageLoadErrorNoticeBinding.bind,
                    // which casts it to LinearLayout. If that cast fails, a ClassCastException
                    // escapes instead of the missing-view error below.
                    View omniImageLoadErrorNotice = rootView.findViewById(id);
                    if (omniImageLoadErrorNotice != null) {
                        ItemImageLoadErrorNoticeBinding binding = ItemImageLoadErrorNoticeBinding.bind(omniImageLoadErrorNotice);
                        id = R.id.omni_share_bottom_operate_area;
                        ConstraintLayout omniShareBottomOperateArea = (ConstraintLayout) rootView.findViewById(id);
                        if (omniShareBottomOperateArea != null) {
                            id = R.id.omni_share_content_container;
                            ConstraintLayout omniShareContentContainer = (ConstraintLayout) rootView.findViewById(id);
                            if (omniShareContentContainer != null) {
                                id = R.id.omni_share_loading;
                                FrameLayout omniShareLoading = (FrameLayout) rootView.findViewById(id);
                                if (omniShareLoading != null) {
                                    id = R.id.omni_share_title;
                                    TextView omniShareTitle = (TextView) rootView.findViewById(id);
                                    if (omniShareTitle != null) {
                                        id = R.id.progress_bar;
                                        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
                                        if (progressBar != null) {
                                            id = R.id.rv_share_items;
                                            RecyclerView rvShareItems = (RecyclerView) rootView.findViewById(id);
                                            if (rvShareItems != null) {
                                                id = R.id.spacer;
                                                Space spacer = (Space) rootView.findViewById(id);
                                                if (spacer != null) {
                                                    id = R.id.spacer_safe_area;
                                                    Space spacerSafeArea = (Space) rootView.findViewById(id);
                                                    if (spacerSafeArea != null) {
                                                        // At this point every lookup has succeeded, so each
                                                        // constructor argument is non-null.
                                                        return new DialogFragmentOmniShareBinding((ConstraintLayout) rootView,
                                                                flOmniShareDialogMask, ivClose, binding, omniShareBottomOperateArea,
                                                                omniShareContentContainer, omniShareLoading, omniShareTitle, progressBar,
                                                                rvShareItems, spacer, spacerSafeArea);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The full resource name of the missing id is appended
        // after the fixed prefix of the message, so a missing spacer produces its own resource
        // name there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
