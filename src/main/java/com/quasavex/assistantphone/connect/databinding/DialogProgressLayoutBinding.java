/*
 * Implements ViewBinding with only a getRoot override, and declares no fields, constructor or
 * inflate method.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogProgressLayoutBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return null;
    }
}
