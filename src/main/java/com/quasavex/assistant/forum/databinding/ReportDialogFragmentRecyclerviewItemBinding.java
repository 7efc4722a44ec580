/*
 * Implements the ViewBinding contract with a getRoot that returns no view, and it holds no fields
 * or view references.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReportDialogFragmentRecyclerviewItemBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return null;
    }
}
