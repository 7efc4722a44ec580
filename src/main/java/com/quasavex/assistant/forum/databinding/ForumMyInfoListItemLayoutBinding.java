package com.quasavex.assistant.forum.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

/**
 * Holds a card with four setting rows, referenced in top-to-bottom parameter order.
 */
public final class ForumMyInfoListItemLayoutBinding implements ViewBinding {

  @NonNull
  public final CardView rootCard;
  @NonNull
  public final SettingItemText firstItem;
  @NonNull
  public final SettingItemText secondItem;
  @NonNull
  public final SettingItemText thirdItem;
  @NonNull
  public final SettingItemText fourthItem;

  /**
   * The second card parameter is not stored. Only rootCard and the four items are reachable
   * afterwards.
   */
  public ForumMyInfoListItemLayoutBinding(@NonNull CardView rootCard, @NonNull CardView card,
      @NonNull SettingItemText firstItem, @NonNull SettingItemText secondItem,
      @NonNull SettingItemText thirdItem, @NonNull SettingItemText fourthItem) {
    this.rootCard = rootCard;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The outer card passed first is the root view.
    return rootCard;
  }
}
