/*
 * Exposes a mutable public RelativeLayout, rootLayout, which getRoot returns as is; no constructor
 * sets it, so whoever creates the binding assigns it.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConnectActivityPhotoBinding implements ViewBinding {

    @NonNull
    public RelativeLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
