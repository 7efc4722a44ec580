/*
 * Binds WebForMapActivity's action bar, title, share icon and content container by resource id,
 * and attaches click handlers to the share and back views. Clicking share requests write and read
 * external storage permissions, with a SharePermissionCallback acting for the activity. Clicking
 * back finishes the activity. unbind clears the bound fields and both listeners, and a second call
 * throws. mapWebView is not bound here because the activity creates it in onCreate.
 */
package com.quasavex.assistantphone.ui;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

import app.media.util.PermissionUtils;
import app.core.main.ui.SharePermissionCallback;

public class WebForMapActivity_ViewBinding implements Unbinder {
  public WebForMapActivity target;

  public View shareView;

  public View backButtonView;

  @UiThread
  public WebForMapActivity_ViewBinding(final WebForMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when the id is missing from the layout, so the layout must contain
    // every id bound here.
    target.mActionBarContainer = Utils.findRequiredView(source, R.id.action_bar_container, "field 'mActionBarContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    // Kept so that unbind can remove this listener.
    shareView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap triggers one permission
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PermissionUtils.helper.requestPermissions(target, new SharePermissionCallback(target),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_button, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Finishes directly instead of going through onBackPressed, so web history is skipped.
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebForMapActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarContainer = null;
    target.tvTitle = null;
    target.share = null;
    target.mContainer = null;

    shareView.setOnClickListener(null);
    shareView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
