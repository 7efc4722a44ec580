/*
 * Binds six views from a source view onto public fields of an ArticleDetailActivity, and later
 * clears them. The constructor looks up each id with Butter Knife's required-view helper, which
 * casts the view to the expected type. unbind nulls the same six fields and the stored target, so
 * one binding can be released only once.
 */
package com.quasavex.assistant.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistantphone.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    public com.quasavex.assistant.forum.ui.ArticleDetailActivity target;

    @UiThread
    public ArticleDetailActivity_ViewBinding(com.quasavex.assistant.forum.ui.ArticleDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws at bind time if the id is absent or the view has another type, and
        // the message names the field.
        target.forum_fragment_container = Utils.findRequiredViewAsType(source, R.id.forum_fragment_container, "field 'forum_fragment_container'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", Loading.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'bottom_toolbar'", ContentActionBar.class);
        target.bottom_share = Utils.findRequiredViewAsType(source, R.id.bottom_share, "field 'bottom_share'", ImageView.class);
        target.bottom_more_root = Utils.findRequiredViewAsType(source, R.id.bottom_more_root, "field 'bottom_more_root'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.quasavex.assistant.forum.ui.ArticleDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must call it at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.forum_fragment_container = null;
        target.progressBar = null;
        target.iv_back = null;
        target.bottom_toolbar = null;
        target.bottom_share = null;
        target.bottom_more_root = null;
    }
}
