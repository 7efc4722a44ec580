package com.quasavex.assistantphone.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistantphone.R;

/**
 * Binds the web page's title bar, content container and bottom bar by id (the @Nullable @BindView fields of WebActivity,
 * each optional) and its back and share clicks (onBackClick, onViewClicked), as in WebForMapActivity_ViewBinding.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backButtonView;

  private View shareView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarContainer = source.findViewById(R.id.action_bar_container);
    target.mContainer = Utils.findOptionalViewAsType(source, R.id.content_container, "field 'mContainer'", LinearLayout.class);
    target.mContentActionBar = Utils.findOptionalViewAsType(source, R.id.bottom_toolbar, "field 'mContentActionBar'", ContentActionBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back_button, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_button, "field 'mIvBack'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_page_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarContainer = null;
    target.mContainer = null;
    target.mContentActionBar = null;
    target.mIvBack = null;
    target.mShare = null;
    target.mTvTitle = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
