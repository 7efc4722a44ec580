package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of ChatActivity: its @BindView fields and the @OnClick views. */
public class ChatActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.iv_friend, R.id.iv_more, R.id.rl_send_img, R.id.bt_send};

  private ChatActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_chat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rv_chat'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_extend = Utils.findRequiredViewAsType(source, R.id.ll_extend, "field 'll_extend'", LinearLayout.class);
    target.tv_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tv_unread_count'", TextView.class);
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title = null;
    target.rv_chat = null;
    target.et_input = null;
    target.bt_send = null;
    target.iv_more = null;
    target.ll_extend = null;
    target.tv_unread_count = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
