package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of MemberInfoActivity: its @BindView fields and the @OnClick views. */
public class MemberInfoActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.bt_delete_friend, R.id.bt_forbidden, R.id.iv_icon};

  private MemberInfoActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.sc_disturb = Utils.findRequiredViewAsType(source, R.id.sc_disturb, "field 'sc_disturb'", SwitchCompat.class);
    target.bt_forbidden = Utils.findRequiredViewAsType(source, R.id.bt_forbidden, "field 'bt_forbidden'", Button.class);
    target.bt_delete_friend = Utils.findRequiredViewAsType(source, R.id.bt_delete_friend, "field 'bt_delete_friend'", Button.class);
    target.bt_add_send = Utils.findRequiredViewAsType(source, R.id.bt_add_send, "field 'bt_add_send'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_no_disturb = Utils.findRequiredViewAsType(source, R.id.rl_no_disturb, "field 'rl_no_disturb'", RelativeLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_icon = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.sc_disturb = null;
    target.bt_forbidden = null;
    target.bt_delete_friend = null;
    target.bt_add_send = null;
    target.tv_title = null;
    target.rl_no_disturb = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
