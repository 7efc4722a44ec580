/*
 * Connects StoreListViewHolder's eight view fields to the row layout and sends clicks on buy and
 * item_container to its onViewClicked. Each view is found by id as required and, where the field
 * has a narrower type, cast to ImageView, TextView, SignUpButton or ConstraintLayout. A missing or
 * mistyped view fails with an exception that names the field. unbind nulls all eight fields,
 * removes both listeners and throws IllegalStateException if called twice.
 */
package com.quasavex.assistantphone.store.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.SignUpButton;

public class StoreListViewHolder_ViewBinding implements Unbinder {
  private StoreListViewHolder target;

  private View buyView;

  private View itemContainerView;

  @UiThread
  public StoreListViewHolder_ViewBinding(final StoreListViewHolder target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast and the setup of its listener.
    View view;
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.storeListHeat = Utils.findRequiredViewAsType(source, R.id.store_list_heat, "field 'storeListHeat'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", SignUpButton.class);
    buyView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a repeat click that
    // arrives before the previous one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onViewClicked'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", ConstraintLayout.class);
    itemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottom_line is declared as a plain View, so no cast is needed.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.poster = null;
    target.storeListHeat = null;
    target.name = null;
    target.describe = null;
    target.buy = null;
    target.limit = null;
    target.itemContainer = null;
    target.bottom_line = null;

    // The listeners are removed through the kept views because the holder's fields are already
    // null by this point.
    buyView.setOnClickListener(null);
    buyView = null;
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
