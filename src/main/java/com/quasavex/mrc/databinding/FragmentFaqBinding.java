/*
 * Holds the back button and the web view of the FAQ screen. The constructor also receives a
 * divider image and a title text view but stores only those two. The image passed as ivFaqBack
 * becomes backButton.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFaqBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final WebView webView;


    public FragmentFaqBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull AppCompatImageView ivDivider, @NonNull AppCompatImageView ivFaqBack, @NonNull AppCompatTextView tvTitle, @NonNull WebView webView) {
        super(bindingComponent, root, localFieldCount);

        this.backButton = ivFaqBack;
        this.webView = webView;
    }
}
