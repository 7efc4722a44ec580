package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.NinePicView;

/**
 * Holds the views of one comment list item. The root card is what getRoot hands back to whoever
 * attaches the item.
 */
public final class ForumCommentsListItemBinding implements ViewBinding {

  @NonNull
  public final CardView rootCard;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final NinePicView ninePicView;
  @NonNull
  public final CardView contentCard;
  @NonNull
  public final TextView thirdText;

  /**
   * The parameter order fixes which view lands in which field. contentLayout and imageCard are
   * taken in but not kept as fields.
   */
  public ForumCommentsListItemBinding(@NonNull CardView rootCard, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView firstText, @NonNull ImageView image, @NonNull CardView imageCard,
      @NonNull TextView secondText, @NonNull NinePicView ninePicView, @NonNull CardView contentCard,
      @NonNull TextView thirdText) {
    this.rootCard = rootCard;
    this.firstText = firstText;
    this.image = image;
    this.secondText = secondText;
    this.ninePicView = ninePicView;
    this.contentCard = contentCard;
    this.thirdText = thirdText;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The same card passed first to the constructor is the item's root view.
    return rootCard;
  }
}
