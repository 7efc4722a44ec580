package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of DeclareActivity: its @BindView fields and the @OnClick views. */
public class DeclareActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.tv_operate, R.id.rl_edit};

  private DeclareActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public DeclareActivity_ViewBinding(DeclareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareActivity_ViewBinding(final DeclareActivity target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.et_advice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'et_advice'", EditText.class);
    target.tv_words_count = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tv_words_count'", TextView.class);
    target.et_extra_link = Utils.findRequiredViewAsType(source, R.id.et_extra_link, "field 'et_extra_link'", EditText.class);
    target.et_extra_title = Utils.findRequiredViewAsType(source, R.id.et_extra_title, "field 'et_extra_title'", EditText.class);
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
    DeclareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.et_advice = null;
    target.tv_words_count = null;
    target.et_extra_link = null;
    target.et_extra_title = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
