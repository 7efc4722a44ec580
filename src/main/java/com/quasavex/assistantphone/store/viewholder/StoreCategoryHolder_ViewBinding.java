/*
 * Fills StoreCategoryHolder's title TextView and InnerGridView fields from views in the item, each
 * found by id and cast to its type. A missing view fails with an exception that names the field.
 * No click listeners are set here. unbind nulls both fields and throws IllegalStateException on a
 * second call.
 */
package com.quasavex.assistantphone.store.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.InnerGridView;

public class StoreCategoryHolder_ViewBinding implements Unbinder {
  private StoreCategoryHolder target;

  @UiThread
  public StoreCategoryHolder_ViewBinding(StoreCategoryHolder target, View source) {
    this.target = target;

    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", InnerGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.itemContainer = null;
  }
}
