/*
 * Inflates the mine layout and looks up each child view once by id. The resulting references live
 * in public final fields for the fragment to read. Because the constructor is private, the static
 * inflate method is the only way to build one.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.quasavex.design.view.topbar.TouchDelegateView;
import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.view.UnreadView;
import com.quasavex.assistantphone.widget.MultiClickView;

/**
 * View binding for the "mine" screen (fragment_mine): app bar with the message and settings
 * buttons, profile info, the device and sport containers, the menu list and the debug rows.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TouchDelegateView btnEnterMessagePage;

  @NonNull
  public final TouchDelegateView btnEnterSettingPage;

  @NonNull
  public final UnreadView unreadMessageView;

  @NonNull
  public final ImageView badgeNewVersion;

  @NonNull
  public final Avatar ivUserAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNotLogin;

  @NonNull
  public final TextView summery;

  @NonNull
  public final FrameLayout arrowImgRoot;

  @NonNull
  public final FrameLayout containerSimple;

  @NonNull
  public final FrameLayout containerSport;

  @NonNull
  public final RecyclerView rvPersonItems;

  @NonNull
  public final SettingItemText rlOfflineStoreAddress;

  @NonNull
  public final LinearLayout debugRoot;

  @NonNull
  public final SettingItemText jsbTest;

  @NonNull
  public final MultiClickView rlSwitchDebug;

  /**
   * All lookups happen once here, against the tree just inflated. Views added or replaced later
   * are not picked up by these fields.
   */
  private FragmentMineBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    // Each findViewById searches the whole subtree under the coordinator root, so children nested
    // inside the app bar or other containers are found as well.
    this.appBar = rootView.findViewById(R.id.app_bar);
    this.btnEnterMessagePage = rootView.findViewById(R.id.btn_enter_message_page);
    this.btnEnterSettingPage = rootView.findViewById(R.id.btn_enter_setting_page);
    this.unreadMessageView = rootView.findViewById(R.id.unread_message_view);
    this.badgeNewVersion = rootView.findViewById(R.id.badge_new_version);
    this.ivUserAvatar = rootView.findViewById(R.id.iv_user_avatar);
    this.tvUserName = rootView.findViewById(R.id.tv_user_name);
    this.tvUserNotLogin = rootView.findViewById(R.id.tv_user_not_login);
    this.summery = rootView.findViewById(R.id.summery);
    this.arrowImgRoot = rootView.findViewById(R.id.arrow_img_root);
    this.containerSimple = rootView.findViewById(R.id.container_simple);
    this.containerSport = rootView.findViewById(R.id.container_sport);
    this.rvPersonItems = rootView.findViewById(R.id.rv_person_items);
    this.rlOfflineStoreAddress = rootView.findViewById(R.id.rl_offline_store_address);
    this.debugRoot = rootView.findViewById(R.id.debug_root);
    this.jsbTest = rootView.findViewById(R.id.jsb_test);
    this.rlSwitchDebug = rootView.findViewById(R.id.rl_switch_debug);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater is given no parent and attachToRoot is false, so the root is returned detached,
    // and its layout params are not resolved against any container. The cast requires the layout's
    // root element to be a CoordinatorLayout.
    return new FragmentMineBinding((CoordinatorLayout) inflater.inflate(R.layout.fragment_mine, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the detached coordinator root created in inflate, for the fragment to return from
    // onCreateView.
    return rootView;
  }

}
