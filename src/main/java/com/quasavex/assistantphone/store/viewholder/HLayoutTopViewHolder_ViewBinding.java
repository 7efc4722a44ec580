/*
 * Connects HLayoutTopViewHolder's two ImageView fields to views in the row and routes their clicks
 * to its onViewClicked. Each view is looked up as required, cast to ImageView, stored both in the
 * holder and in this object, and given a debouncing click listener. unbind clears the holder's
 * fields and the listeners, and may run once; a second call throws IllegalStateException.
 */
package com.quasavex.assistantphone.store.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class HLayoutTopViewHolder_ViewBinding implements Unbinder {
  private HLayoutTopViewHolder target;

  private View topListView;

  private View popularListView;

  @UiThread
  public HLayoutTopViewHolder_ViewBinding(final HLayoutTopViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if source has no view with this id.
    view = Utils.findRequiredView(source, R.id.top_list, "field 'topList' and method 'onViewClicked'");
    target.topList = Utils.castView(view, R.id.top_list, "field 'topList'", ImageView.class);
    // Kept here so that unbind can still remove the listener after the holder's field has been
    // nulled.
    topListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popular_list, "field 'popularList' and method 'onViewClicked'");
    target.popularList = Utils.castView(view, R.id.popular_list, "field 'popularList'", ImageView.class);
    popularListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HLayoutTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topList = null;
    target.popularList = null;

    topListView.setOnClickListener(null);
    topListView = null;
    popularListView.setOnClickListener(null);
    popularListView = null;
  }
}
