package com.quasavex.assistantphone.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of RechargeRecordActivity: its @BindView fields and the back button. */
public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  private View back;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_recharge_record = Utils.findRequiredViewAsType(source, R.id.srl_recharge_record, "field 'srl_recharge_record'", SwipeRefreshLayout.class);
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'rv_record'", RecyclerView.class);
    back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title = null;
    target.srl_recharge_record = null;
    target.rv_record = null;
    back.setOnClickListener(null);
    back = null;
  }
}
