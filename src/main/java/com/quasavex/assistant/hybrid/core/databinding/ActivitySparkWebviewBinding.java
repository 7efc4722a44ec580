/*
 * Holds direct references to the views of the web view screen layout: the root ConstraintLayout, a
 * frame, a placeholder, a fragment container, a swipe-refresh wrapper and a nested top bar
 * binding. Callers reach the views through these final fields instead of searching the hierarchy,
 * and pass getRoot to the activity as its content.
 */
package com.quasavex.assistant.hybrid.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;

public final class ActivitySparkWebviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final PlaceHolder placeHolder;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * A child binding, not a View; use topBar.getRoot() to reach the top bar's LinearLayout.
     */
    @NonNull
    public final DefaultTopBarBinding topBar;

    /**
     * Parameters come in a different order from the field declarations: the placeholder comes
     * before the fragment container. Callers must pass the arguments positionally in this order.
     */
    public ActivitySparkWebviewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull PlaceHolder placeHolder, @NonNull FragmentContainerView fragmentContainerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DefaultTopBarBinding defaultTopBarBinding) {
        this.root = constraintLayout;
        this.frameLayout = frameLayout;
        this.placeHolder = placeHolder;
        this.fragmentContainer = fragmentContainerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.topBar = defaultTopBarBinding;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the root ConstraintLayout typed as View, as the ViewBinding interface requires.
        return this.root;
    }
}
