/*
 * A ViewBinding without fields or an inflate method; its getRoot returns null.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdminOperationDialogLayoutBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
