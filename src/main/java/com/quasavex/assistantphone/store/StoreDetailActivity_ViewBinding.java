/*
 * Connects StoreDetailActivity's @BindView fields and its buy click handler to views under a given
 * root, and undoes that in unbind. ButterKnife.bind(activity) creates it by class name, and the
 * one-argument constructor uses the window's decor view as the root. Each lookup requires the view
 * to exist with the expected type, and its string names the field in the error raised otherwise.
 * The buy view is kept here so unbind can drop its click listener.
 */
package com.quasavex.assistantphone.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.CustomViewPager;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.store.widget.FolderTextView;

public class StoreDetailActivity_ViewBinding implements Unbinder {

  private StoreDetailActivity target;

  /**
   * Held apart from target.buy because unbind clears the target's fields before removing the
   * listener.
   */
  private View buyView;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Must run after the activity's layout is set, since all lookups happen once, here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;


    target.posterGallery = Utils.findRequiredViewAsType(source, R.id.poster_gallery, "field " +
        "'posterGallery'", CustomViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field " + "'toolbar'",
        Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id
        .collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout
        .class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView
        .class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'",
        TextView.class);
    // Looked up as a plain View first and then cast to SignUpButton, so one lookup serves both the
    // field and the click listener.
    buyView = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(buyView, R.id.buy, "field 'buy'", SignUpButton.class);

    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap calls onViewClicked once.
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.aboutApp = Utils.findRequiredViewAsType(source, R.id.about_app, "field 'aboutApp'", TextView.class);
    target.appIntroduceMsg = Utils.findRequiredViewAsType(source, R.id.app_introduce_msg, "field " +
        "'appIntroduceMsg'", FolderTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'",
        LinearLayout.class);
    target.botContainer = Utils.findRequiredViewAsType(source, R.id.botContainer, "field " +
        "'botContainer'", LinearLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field " +
        "'buttonContainer'", LinearLayout.class);
    target.NestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView,
        "field 'NestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.posterGallery = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.poster = null;
    target.name = null;
    target.describe = null;
    target.buy = null;
    target.limit = null;
    target.aboutApp = null;
    target.appIntroduceMsg = null;
    target.content = null;
    target.botContainer = null;
    target.buttonContainer = null;
    target.NestedScrollView = null;

    // Clearing the listener stops the view from holding the activity through the anonymous
    // listener.
    buyView.setOnClickListener(null);
    buyView = null;

  }
}
