package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.quasavex.design.view.topbar.TouchDelegateView;
import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.ui.view.UnreadView;
import com.quasavex.assistantphone.widget.MultiClickView;

/**
 * View binding for the "mine" screen: app bar, toolbar touch areas, profile info, setting items
 * and the list.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat toolbarContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TouchDelegateView leftTouchArea;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TouchDelegateView rightTouchArea;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final UnreadView unreadView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final SettingItemText firstSettingItem;

  @NonNull
  public final SettingItemText secondSettingItem;

  @NonNull
  public final MultiClickView multiClickView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes more views than it keeps: image360 and toolbar are accepted but not stored in any field.
   */
  public FragmentMineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat toolbarContainer,
      @NonNull View divider, @NonNull TouchDelegateView leftTouchArea,
      @NonNull TouchDelegateView rightTouchArea, @NonNull FrameLayout topContainer,
      @NonNull FrameLayout contentContainer, @NonNull TextView titleText,
      @NonNull LinearLayout infoContainer, @NonNull TextView nameText,
      @NonNull ImageView image360, @NonNull Avatar avatar,
      @NonNull SettingItemText firstSettingItem, @NonNull SettingItemText secondSettingItem,
      @NonNull MultiClickView multiClickView, @NonNull RecyclerView recyclerView,
      @NonNull TextView thirdTextView, @NonNull Toolbar toolbar,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull UnreadView unreadView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbarContainer = toolbarContainer;
    this.divider = divider;
    this.leftTouchArea = leftTouchArea;
    this.titleText = titleText;
    this.rightTouchArea = rightTouchArea;
    this.topContainer = topContainer;
    this.contentContainer = contentContainer;
    this.unreadView = unreadView;
    this.infoContainer = infoContainer;
    this.nameText = nameText;
    this.avatar = avatar;
    this.firstSettingItem = firstSettingItem;
    this.secondSettingItem = secondSettingItem;
    this.multiClickView = multiClickView;
    this.thirdTextView = thirdTextView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
