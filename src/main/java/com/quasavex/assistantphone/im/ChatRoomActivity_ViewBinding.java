package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/** Butter Knife's binding of ChatRoomActivity: its @BindView fields and the @OnClick views. */
public class ChatRoomActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.bt_send, R.id.iv_members, R.id.layout_enter, R.id.mhsv, R.id.ll_declare};

  private ChatRoomActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.layout_enter = Utils.findRequiredViewAsType(source, R.id.layout_enter, "field 'layout_enter'", RelativeLayout.class);
    target.tv_declare = Utils.findRequiredViewAsType(source, R.id.tv_declare, "field 'tv_declare'", TextView.class);
    target.rv_group_msg = Utils.findRequiredViewAsType(source, R.id.rv_group_msg, "field 'rv_group_msg'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
    ChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.layout_enter = null;
    target.tv_declare = null;
    target.rv_group_msg = null;
    target.et_input = null;
    target.bt_send = null;
    target.tv_title = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
