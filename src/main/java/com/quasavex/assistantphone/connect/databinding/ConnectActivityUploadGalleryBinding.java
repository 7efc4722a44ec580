package com.quasavex.assistantphone.connect.databinding;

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

/**
 * Binds the upload gallery screen. emptyLayout is a nested binding for an included layout rather
 * than a plain view.
 */
public final class ConnectActivityUploadGalleryBinding implements ViewBinding {
    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final Button uploadButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ConstraintLayout contentLayout;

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
     * Positional mapping: the first TextView is titleText, textView2 is countText and textView4 is
     * selectedText. Of the two ConstraintLayouts only the first is kept, as contentLayout. Of the
     * two RelativeLayouts, the first is the root and the second is bottomBar. The CardView is not
     * stored.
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

    /**
     * Returns the RelativeLayout passed first, not bottomBar.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
