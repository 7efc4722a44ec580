/*
 * Connects each annotated view field of UserDetailActivity to the view with its resource id, using
 * Butterknife's lookup helpers. Binding assigns the fields, and unbind sets them back to null.
 */
package com.quasavex.assistantphone.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is of the wrong type; the
    // quoted text names the field in that error.
    target.iv_back_user_detail = Utils.findRequiredViewAsType(source, R.id.iv_back_user_detail, "field 'iv_back_user_detail'", ImageView.class);
    target.tv_back_title_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_back_title_user_detail, "field 'tv_back_title_user_detail'", TextView.class);
    target.iv_setting_user_detail = Utils.findRequiredViewAsType(source, R.id.iv_setting_user_detail, "field 'iv_setting_user_detail'", ImageView.class);
    target.tv_rank_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_rank_user_detail, "field 'tv_rank_user_detail'", TextView.class);
    target.tv_title_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_title_user_detail, "field 'tv_title_user_detail'", TextView.class);
    target.iv_avatar_user_detail = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_detail, "field 'iv_avatar_user_detail'", ImageView.class);
    target.tv_private_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_private_user_detail, "field 'tv_private_user_detail'", TextView.class);
    target.tv_like_num_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_like_num_user_detail, "field 'tv_like_num_user_detail'", TextView.class);
    target.tv_post_num_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_post_num_user_detail, "field 'tv_post_num_user_detail'", TextView.class);
    // This field's name differs from its id: rv_container_user_detail is bound from
    // R.id.rv_user_detail.
    target.rv_container_user_detail = Utils.findRequiredViewAsType(source, R.id.rv_user_detail, "field 'rv_container_user_detail'", RecyclerView.class);
    target.srl_container_user_detail = Utils.findRequiredViewAsType(source, R.id.srl_container_user_detail, "field 'srl_container_user_detail'", SwipeRefreshLayout.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, which is the case setRefreshing guards
    // against.
    target.iv_back_user_detail = null;
    target.tv_back_title_user_detail = null;
    target.iv_setting_user_detail = null;
    target.tv_rank_user_detail = null;
    target.tv_title_user_detail = null;
    target.iv_avatar_user_detail = null;
    target.tv_private_user_detail = null;
    target.tv_like_num_user_detail = null;
    target.tv_post_num_user_detail = null;
    target.rv_container_user_detail = null;
    target.srl_container_user_detail = null;
    target.tv_test = null;
  }
}
