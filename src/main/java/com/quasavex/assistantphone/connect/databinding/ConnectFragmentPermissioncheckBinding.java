/*
 * Keeps final references to the views of a permission-check layout. The constructor assigns each
 * one once, and getRoot returns the ConstraintLayout root. No inflate or bind method exists here,
 * so callers supply the views.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConnectFragmentPermissioncheckBinding implements ViewBinding {

    @NonNull
    public final Button grantButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView permissionList;

    @NonNull
    public final TextView titleText;

    /**
     * The two TextView arguments differ only by position: the first becomes titleText and the
     * second descriptionText. Swapping them at a call site compiles but binds the wrong text.
     */
    public ConnectFragmentPermissioncheckBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull TextView textView2) {
        this.rootLayout = constraintLayout;
        this.grantButton = button;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.permissionList = recyclerView;
        this.descriptionText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
