/*
 * Holds final references to the screencast screen's views, set once by the constructor; getRoot
 * returns the ConstraintLayout root. The class has no inflate or bind method, so the caller finds
 * the views and passes them in.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

public final class ConnectActivityScreencastBinding implements ViewBinding {

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final CodeInputLayout codeInput;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The LinearLayoutCompat and the trailing AppCompatTextView are taken but not stored, and only
     * the first AppCompatTextView becomes titleText. Because those two arguments share a type,
     * swapping them compiles and binds the wrong view.
     */
    public ConnectActivityScreencastBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CodeInputLayout codeInputLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull CommonActionbar commonActionbar, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootLayout = constraintLayout;
        this.codeInput = codeInputLayout;
        this.titleText = appCompatTextView;
        this.actionbar = commonActionbar;
        this.progressBar = progressBar;
        this.deviceList = recyclerView;
        this.statusText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
