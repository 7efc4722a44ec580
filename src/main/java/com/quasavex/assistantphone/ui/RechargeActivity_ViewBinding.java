package com.quasavex.assistantphone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.view.NoPasteEditView;

/** Butter Knife's binding of RechargeActivity: its @BindView fields and the @OnClick views. */
public class RechargeActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.bt_recharge, R.id.rl_wx_pay, R.id.rl_ali_pay, R.id.one_hundred, R.id.two_hundred, R.id.five_hundred, R.id.one_thousand, R.id.two_thousand, R.id.others};

  private RechargeActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.activity_date = Utils.findRequiredViewAsType(source, R.id.activity_date, "field 'activity_date'", TextView.class);
    target.activity_detail = Utils.findRequiredViewAsType(source, R.id.activity_detail, "field 'activity_detail'", TextView.class);
    target.tv_deprecated = Utils.findRequiredViewAsType(source, R.id.tv_deprecated, "field 'tv_deprecated'", TextView.class);
    target.discount_hint = Utils.findRequiredViewAsType(source, R.id.discount_hint, "field 'discount_hint'", TextView.class);
    target.et_input_pcoin = Utils.findRequiredViewAsType(source, R.id.et_input_pcoin, "field 'et_input_pcoin'", NoPasteEditView.class);
    target.bt_recharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'bt_recharge'", Button.class);
    target.input_pcoin_layout = Utils.findRequiredViewAsType(source, R.id.input_pcoin_layout, "field 'input_pcoin_layout'", RelativeLayout.class);
    target.rb_wx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rb_wx'", ImageView.class);
    target.rb_ali = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rb_ali'", ImageView.class);
    target.radio_group_1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'radio_group_1'", RadioGroup.class);
    target.radio_group_2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'radio_group_2'", RadioGroup.class);
    target.one_hundred = Utils.findRequiredViewAsType(source, R.id.one_hundred, "field 'one_hundred'", RadioButton.class);
    target.two_hundred = Utils.findRequiredViewAsType(source, R.id.two_hundred, "field 'two_hundred'", RadioButton.class);
    target.five_hundred = Utils.findRequiredViewAsType(source, R.id.five_hundred, "field 'five_hundred'", RadioButton.class);
    target.one_thousand = Utils.findRequiredViewAsType(source, R.id.one_thousand, "field 'one_thousand'", RadioButton.class);
    target.five_thousand = Utils.findRequiredViewAsType(source, R.id.two_thousand, "field 'five_thousand'", RadioButton.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", RadioButton.class);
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title = null;
    target.tv_total = null;
    target.activity_date = null;
    target.activity_detail = null;
    target.tv_deprecated = null;
    target.discount_hint = null;
    target.et_input_pcoin = null;
    target.bt_recharge = null;
    target.input_pcoin_layout = null;
    target.rb_wx = null;
    target.rb_ali = null;
    target.radio_group_1 = null;
    target.radio_group_2 = null;
    target.one_hundred = null;
    target.two_hundred = null;
    target.five_hundred = null;
    target.one_thousand = null;
    target.five_thousand = null;
    target.others = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
