package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of NewFriendActivity: its @BindView fields and the @OnClick back button. */
public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  private View backView;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
    this.target = target;
    target.rv_new_friends = Utils.findRequiredViewAsType(source, R.id.rv_new_friends, "field 'rv_new_friends'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv_new_friends = null;
    target.tv_title = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
