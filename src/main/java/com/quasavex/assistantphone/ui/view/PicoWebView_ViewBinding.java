/*
 * Connects a PicoWebView's view fields to the views in its layout. The constructor looks up each
 * required id in source, casts the view to the field's type and assigns it. unbind nulls the same
 * fields and drops the target, so it works only once.
 */
package com.quasavex.assistantphone.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class PicoWebView_ViewBinding implements Unbinder {
  private PicoWebView target;

  @UiThread
  public PicoWebView_ViewBinding(PicoWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source and names the field in the
    // message, so every listed view must exist in the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", WebView.class);
    target.errorPage = Utils.findRequiredViewAsType(source, R.id.web_page_error, "field 'errorPage'", RelativeLayout.class);
    target.errorPageText = Utils.findRequiredViewAsType(source, R.id.web_page_error_text, "field 'errorPageText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload_w, "field 'reload'", TextView.class);
    target.netErrorTitle = Utils.findRequiredViewAsType(source, R.id.net_error_title_w, "field 'netErrorTitle'", TextView.class);
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error_w, "field 'netError'", RelativeLayout.class);
    target.iv_back_button = Utils.findRequiredViewAsType(source, R.id.iv_back_button_error, "field 'iv_back_button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicoWebView target = this.target;
    // A second unbind throws because the first one cleared target. Clearing target before nulling
    // the fields marks the binding as used even though the fields are reset afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.errorPage = null;
    target.errorPageText = null;
    target.mSwipeRefreshLayout = null;
    target.container = null;
    target.reload = null;
    target.netErrorTitle = null;
    target.netError = null;
    target.iv_back_button = null;
  }
}
