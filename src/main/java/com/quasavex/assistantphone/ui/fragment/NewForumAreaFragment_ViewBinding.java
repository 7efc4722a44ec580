/*
 * Fills the fragment's five view fields from the inflated layout and clears them on unbind. Each
 * lookup fails with an exception naming the field if the view is missing or has another type.
 * unbind may run only once, because the stored target is cleared.
 */
package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quasavex.assistantphone.R;

public class NewForumAreaFragment_ViewBinding implements Unbinder {
  private NewForumAreaFragment target;

  @UiThread
  public NewForumAreaFragment_ViewBinding(NewForumAreaFragment target, View source) {
    this.target = target;

    // The lookups run in constructor order, and a failure at any step leaves the remaining fields
    // unset.
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RadioGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
      target.rl_empty_view=Utils.findRequiredViewAsType(source,R.id.rl_empty_view,"field 'rl_empty_view'", RelativeLayout.class);
      target.tv_reload=Utils.findRequiredViewAsType(source,R.id.tv_reload,"field 'tv_reload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewForumAreaFragment target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the destroyed layout.
    target.rv_container = null;
    target.title_layout = null;
    target.banner = null;
    target.rl_empty_view = null;
    target.tv_reload = null;
  }
}
