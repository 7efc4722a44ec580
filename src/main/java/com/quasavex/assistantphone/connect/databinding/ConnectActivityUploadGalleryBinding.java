/*
 * Binds the upload-gallery screen, connect_activity_upload_gallery, including a nested
 * LayoutUploadGalleryEmptyBinding for its empty-state views. inflate inflates the layout
 * unattached and builds the nested binding first from five ids under the same root. It then passes
 * that binding and eleven more lookups to the constructor, which keeps most of them as final
 * fields.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EmptyStateView2;
import com.quasavex.assistantphone.R;

public final class ConnectActivityUploadGalleryBinding implements ViewBinding {
    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final Button uploadButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Built in inflate from views found under this screen's own root, not from a separately
     * inflated layout.
     */
    @NonNull
    public final LayoutUploadGalleryEmptyBinding emptyLayout;
    @NonNull
    public final EmptyStateView2 emptyState;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final RecyclerView galleryList;

    @NonNull
    public final TextView selectedText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Arguments follow the lookup order in inflate. device_capacity becomes titleText, error_state
     * becomes emptyState, upload_list_tail becomes bottomBar, and upload_list_tail_btn becomes
     * uploadButton. The second ConstraintLayout and the CardView are taken but not stored.
     */
    public ConnectActivityUploadGalleryBinding(@NonNull RelativeLayout relativeLayout, @NonNull CommonActionbar commonActionbar, @NonNull TextView textView, @NonNull LayoutUploadGalleryEmptyBinding layoutUploadGalleryEmptyBinding, @NonNull EmptyStateView2 emptyStateView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recyclerView, @NonNull CardView cardView, @NonNull RelativeLayout relativeLayout2, @NonNull Button button, @NonNull TextView textView4) {
        this.rootLayout = relativeLayout;
        this.actionbar = commonActionbar;
        this.titleText = textView;
        this.emptyLayout = layoutUploadGalleryEmptyBinding;
        this.emptyState = emptyStateView;
        this.contentLayout = constraintLayout;
        this.countText = textView2;
        this.galleryList = recyclerView;
        this.bottomBar = relativeLayout2;
        this.uploadButton = button;
        this.selectedText = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ConnectActivityUploadGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.connect_activity_upload_gallery, null, false);
        // The empty-state binding is built before the outer one because it is itself a constructor
        // argument. Its five views are looked up under the same root.
        LayoutUploadGalleryEmptyBinding empty = new LayoutUploadGalleryEmptyBinding(
                root.findViewById(R.id.empty_upload), root.findViewById(R.id.btn_upload),
                root.findViewById(R.id.empty_upload_title), root.findViewById(R.id.empty_upload_image),
                root.findViewById(R.id.empty_upload_desc));
        // A layout whose root is not a RelativeLayout makes this cast throw ClassCastException,
        // after the nested binding's lookups have already run.
        return new ConnectActivityUploadGalleryBinding((RelativeLayout) root,
                root.findViewById(R.id.common_actionbar), root.findViewById(R.id.device_capacity), empty,
                root.findViewById(R.id.error_state), root.findViewById(R.id.upload_list_content),
                root.findViewById(R.id.upload_list_count), root.findViewById(R.id.upload_list_inner),
                root.findViewById(R.id.upload_list_recyclerview), root.findViewById(R.id.upload_list_tail_card),
                root.findViewById(R.id.upload_list_tail), root.findViewById(R.id.upload_list_tail_btn),
                root.findViewById(R.id.upload_selected_text));
    }
}
