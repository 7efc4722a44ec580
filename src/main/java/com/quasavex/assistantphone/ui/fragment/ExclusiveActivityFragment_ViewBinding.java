/*
 * Fills ExclusiveActivityFragment's @BindView fields from an inflated view, and clears them again
 * when unbind is called, following ButterKnife's Unbinder contract.
 */
package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class ExclusiveActivityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private ExclusiveActivityFragment target;

  @UiThread
  public ExclusiveActivityFragment_ViewBinding(ExclusiveActivityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, and the message names the field involved.
    target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.no_login_layout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'no_login_layout'", RelativeLayout.class);
    target.go_login = Utils.findRequiredViewAsType(source, R.id.go_login, "field 'go_login'", Button.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.gradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'gradient'", ImageView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveActivityFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is the reason the fragment checks srl_container for null before using
    // it.
    target.srl_container = null;
    target.rv_container = null;
    target.no_login_layout = null;
    target.go_login = null;
    target.top = null;
    target.gradient = null;
    target.main_layout = null;
  }
}
