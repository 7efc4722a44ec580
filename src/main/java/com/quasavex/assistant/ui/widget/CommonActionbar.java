/*
 * Custom action bar with a left slot (icon or text), a title and a right slot (icon and/or text).
 * The constructor inflates the layout, reads nine styled attributes into fields with colour and
 * background defaults, looks up the child views and calls updateView. Each setter changes a field
 * and calls updateView again, which re-applies every field to the views, so the fields, not the
 * views, hold the state. On the left, text wins over the icon. On the right, updateView shows
 * whichever of icon and text is set, though setRightIcon and setRightText each clear the other.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.quasavex.assistantphone.R;

import app.ui.loading.ActionbarTitleTask;

public class CommonActionbar extends RelativeLayout {

  public Drawable background;
  public RelativeLayout innerContainer;

  public Drawable leftIcon;
  public String leftText;
  public int leftTextColor;
  public View leftContainer;

  public String title;
  public int titleColor;
  public TextView titleView;

  public Drawable rightIcon;
  public String rightText;
  public int rightTextColor;
  public View rightContainer;

  public ImageView leftIconView;
  public TextView leftTextView;

  public ImageView rightIconView;
  public TextView rightTextView;

  public CommonActionbar(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    inflate(context, R.layout.layout_common_actionbar, this);

    // typedArray indices follow this array's order: 0 background, 1 left icon, 2 left text, 3 left
    // colour, 4 right icon, 5 right text, 6 right colour, 7 title, 8 title colour.
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        new int[]{R.attr.actionbarBackground, R.attr.leftIcon, R.attr.leftText,
            R.attr.leftTextColor, R.attr.rightIcon, R.attr.rightText, R.attr.rightTextColor,
            R.attr.title, R.attr.titleColor});
    background = typedArray.getDrawable(0);
    if (background == null) {
      // A colour resource loaded as a drawable gives a solid ColorDrawable.
      background = ContextCompat.getDrawable(context, R.color.color_pico_bg_2);
    }
    leftIcon = typedArray.getDrawable(1);
    leftText = typedArray.getString(2);
    leftTextColor = typedArray
        .getColor(3, ContextCompat.getColor(context, R.color.pico_primary_6));

    title = typedArray.getString(7);
    titleColor = typedArray
        .getColor(8, ContextCompat.getColor(context, R.color.color_pico_text_1));

    rightIcon = typedArray.getDrawable(4);
    rightText = typedArray.getString(5);
    rightTextColor = typedArray
        .getColor(6, ContextCompat.getColor(context, R.color.pico_primary_6));

    // Recycled before the view lookups, since every value needed has already been copied into
    // fields.
    typedArray.recycle();

    innerContainer = (RelativeLayout) findViewById(R.id.inner_container);

    leftContainer = findViewById(R.id.actionbar_left_container);
    leftIconView = (ImageView) findViewById(R.id.actionbar_left_icon);
    leftTextView = (TextView) findViewById(R.id.actionbar_left_text);

    titleView = (TextView) findViewById(R.id.actionbar_title);

    rightContainer = findViewById(R.id.actionbar_right_container);
    rightIconView = (ImageView) findViewById(R.id.actionbar_right_icon);
    rightTextView = (TextView) findViewById(R.id.actionbar_right_text);

    // Must come after all lookups, because updateView touches every child view.
    updateView();
  }

  /**
   * Final because the constructor calls it, so an override would run before the subclass's fields
   * were set.
   */
  public final void updateView() {
    if (background != null) {
      setBackground(background);
    }
    // Non-empty text hides the icon. Otherwise the icon view shows and keeps its previous drawable
    // when leftIcon is null.
    if (!TextUtils.isEmpty(leftText)) {
      leftIconView.setVisibility(GONE);
      leftTextView.setVisibility(VISIBLE);
      leftTextView.setText(leftText);
      leftTextView.setTextColor(leftTextColor);
    } else {
      leftIconView.setVisibility(VISIBLE);
      leftTextView.setVisibility(GONE);
      if (leftIcon != null) {
        leftIconView.setImageDrawable(leftIcon);
      }
    }
    titleView.setText(title);
    titleView.setTextColor(titleColor);
    // Queues an ActionbarTitleTask to run later on the UI thread, not inside this call. Every
    // updateView call posts another one.
    titleView.post(new ActionbarTitleTask(this));

    if (rightIcon != null) {
      rightIconView.setVisibility(VISIBLE);
      rightIconView.setImageDrawable(rightIcon);
    } else {
      rightIconView.setVisibility(GONE);
    }

    if (!TextUtils.isEmpty(rightText)) {
      rightTextView.setVisibility(VISIBLE);
      rightTextView.setText(rightText);
      rightTextView.setTextColor(rightTextColor);
    } else {
      rightTextView.setVisibility(GONE);
    }
  }

  public TextView getLeftTextView() {
    return leftTextView;
  }

  public TextView getRightTextView() {
    return rightTextView;
  }

  public String getTitle() {
    // A title missing from the attributes is null and is returned as an empty string.
    return (title == null ? "" : title);
  }

  public void setLeftIcon(@DrawableRes int iconRes) {
    setLeftIcon(ResourcesCompat.getDrawable(getResources(), iconRes, null));
  }

  public void setLeftIcon(Drawable drawable) {
    leftIcon = drawable;
    // The text must be cleared because updateView prefers text, which would otherwise keep the
    // icon hidden.
    leftText = "";
    updateView();
  }
  
  /**
   * The Boolean is unboxed, so passing null throws a NullPointerException.
   */
  public void setLeftIconStatus(Boolean status){
    leftIconView.setEnabled(status);
  }

  public void setLeftIconAlpha(int alpha){
    // Values outside 0..255 are ignored. leftIcon must be non-null here, and the alpha is set on
    // that drawable object.
    if (alpha >= 0 && alpha <= 255) {
      leftIcon.setAlpha(alpha);
      updateView();
    }
  }

  public void setLeftText(@StringRes int textRes) {
    setLeftText(getContext().getString(textRes));
  }

  /**
   * Non-empty text takes over the left slot, while null or "" hands it back to the icon.
   */
  public void setLeftText(String text) {
    leftText = text;
    updateView();
  }

  /**
   * Takes a colour resource id, not a colour value.
   */
  public void setLeftTextColor(@ColorRes int textColorRes) {
    leftTextColor = ContextCompat.getColor(getContext(), textColorRes);
    updateView();
  }

  /**
   * Each listener is attached to one child view, and updateView may hide that view, so register
   * the one for what is shown.
   */
  public void setOnLeftIconClickListener(View.OnClickListener onClickListener) {
    leftIconView.setOnClickListener(onClickListener);
  }

  public void setOnLeftTextClickListener(View.OnClickListener onClickListener) {
    leftTextView.setOnClickListener(onClickListener);
  }

  public void setOnRightIconClickListener(View.OnClickListener onClickListener) {
    rightIconView.setOnClickListener(onClickListener);
  }

  public void setOnRightTextClickListener(View.OnClickListener onClickListener) {
    rightTextView.setOnClickListener(onClickListener);
  }

  public void setRightIcon(@DrawableRes int iconRes) {
    setRightIcon(ResourcesCompat.getDrawable(getResources(), iconRes, null));
  }

  /**
   * Clears rightText so only the icon shows. A null drawable hides the icon.
   */
  public void setRightIcon(Drawable drawable) {
    rightIcon = drawable;
    rightText = "";
    updateView();
  }
  
  public void setRightIconStatus(Boolean status){
    rightIconView.setEnabled(status);
  }

  public void setRightIconAlpha(int alpha){
    if (alpha >= 0 && alpha <= 255) {
      rightIcon.setAlpha(alpha);
      updateView();
    }
  }

  public void setRightText(@StringRes int textRes) {
    setRightText(getContext().getString(textRes));
  }

  /**
   * Clears the icon so only the text shows. Null or "" then leaves the right slot empty.
   */
  public void setRightText(String text) {
    rightIcon = null;
    rightText = text;
    updateView();
  }

  public void setRightTextColor(@ColorRes int textColorRes) {
    rightTextColor = ContextCompat.getColor(getContext(), textColorRes);
    updateView();
  }

  public void setTitle(@StringRes int textRes) {
    setTitle(getContext().getString(textRes));
  }

  public void setTitle(String title) {
    this.title = title;
    updateView();
  }

  public void setTitleColor(@ColorRes int textColorRes) {
    titleColor = ContextCompat.getColor(getContext(), textColorRes);
    updateView();
  }
}
