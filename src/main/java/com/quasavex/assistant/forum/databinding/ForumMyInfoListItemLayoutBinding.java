/*
 * Binds the views of forum_my_info_list_item_layout: a CardView root and four SettingItemText
 * rows. inflate creates the layout and attaches it to the parent on request. It then looks up each
 * row by id and passes them to the constructor in parameter order. getRoot hands back the root
 * card.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;


public final class ForumMyInfoListItemLayoutBinding implements ViewBinding {

  @NonNull
  public final CardView rootCard;
  @NonNull
  public final SettingItemText myinfoId;
  @NonNull
  public final SettingItemText myinfoRegisterDate;
  @NonNull
  public final SettingItemText myinfoLastLoginTime;
  @NonNull
  public final SettingItemText myinfoGoodTimes;

  public ForumMyInfoListItemLayoutBinding(@NonNull CardView rootCard, @NonNull CardView card,
      @NonNull SettingItemText myinfoId, @NonNull SettingItemText myinfoRegisterDate,
      @NonNull SettingItemText myinfoLastLoginTime, @NonNull SettingItemText myinfoGoodTimes) {
    this.rootCard = rootCard;
    this.myinfoId = myinfoId;
    this.myinfoRegisterDate = myinfoRegisterDate;
    this.myinfoLastLoginTime = myinfoLastLoginTime;
    this.myinfoGoodTimes = myinfoGoodTimes;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootCard;
  }

  @NonNull
  public static ForumMyInfoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps one path for both choices; a null
    // parent with attachToParent true just skips the add.
    View root = inflater.inflate(R.layout.forum_my_info_list_item_layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The four SettingItemText parameters share one type, so swapping two ids here still compiles
    // and runs but puts each value in the wrong row.
    return new ForumMyInfoListItemLayoutBinding((CardView) root, root.findViewById(R.id.myinfo_card),
        root.findViewById(R.id.myinfo_id), root.findViewById(R.id.myinfo_register_date),
        root.findViewById(R.id.myinfo_last_login_time), root.findViewById(R.id.myinfo_good_times));
  }
}
