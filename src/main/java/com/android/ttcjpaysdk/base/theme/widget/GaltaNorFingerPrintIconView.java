/*
 * Shows a fingerprint icon, optionally over a gray circle, sized from XML attributes and given the
 * theme's main color as its background. The constructor reads the attributes, then initView
 * inflates the layout into this view and calls updateStyle. updateStyle needs the two child views
 * that initView finds; it applies the sizes, picks the gray or white drawable and sets the icon's
 * background.
 */
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quasavex.assistantphone.R;

import app.theme.ThemeManager;
import app.anim.ToastUtils2;

public class GaltaNorFingerPrintIconView extends FrameLayout {
  public View grayCircleView;
  
  public ImageView iconView;
  
  public int backgroundColor = Color.parseColor("#FE2C55");
  
  public boolean withGrayCircleBg = false;
  
  public int grayCircleSize = 0;
  
  /**
   * Field initializers run after super() and before the constructor body, which then replaces
   * these defaults with the attribute values.
   */
  public int iconSize = ToastUtils2.dpToPx(getContext(), 60.0F);
  
  public GaltaNorFingerPrintIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.grayCircleSize = ToastUtils2.dpToPx(getContext(), 88.0F);
    // Attribute indexes follow this array's order: 0 is the gray circle size, 1 the icon size and
    // 2 the gray circle flag. The flag is read first because the icon size default depends on it.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] { R.attr.GaltaNorGrayCircleSize, R.attr.GaltaNorIconSize, R.attr.GaltaNorWithGrayCircleBg });
    this.withGrayCircleBg = typedArray.getBoolean(2, false);
    this.grayCircleSize = (int)typedArray.getDimension(0, ToastUtils2.dpToPx(getContext(), 88.0F));
    // Without an icon size attribute, the icon is 54dp when the gray circle is shown and 60dp
    // otherwise.
    int size = (int)typedArray.getDimension(1, this.withGrayCircleBg ? ToastUtils2.dpToPx(getContext(), 54.0F) : ToastUtils2.dpToPx(getContext(), 60.0F));
    this.iconSize = size;
    initView(context);
  }
  
  public final void updateStyle() {
    this.iconView.getLayoutParams().width = this.iconSize;
    this.iconView.getLayoutParams().height = this.iconSize;
    if (this.withGrayCircleBg) {
      this.grayCircleView.setVisibility(0);
      this.grayCircleView.getLayoutParams().height = this.grayCircleSize;
      this.grayCircleView.getLayoutParams().width = this.grayCircleSize;
      this.iconView.setImageResource(R.drawable.cj_pay_icon_fingerprint_gray);
    } else {
      this.grayCircleView.setVisibility(8);
      this.iconView.setImageResource(R.drawable.cj_pay_icon_fingerprint_white);
    } 
    try {
      // If reading or parsing the theme's main color throws, the exception is dropped and the
      // previous background color stays.
      this.backgroundColor = Color.parseColor((ThemeManager.getInstance().getThemeConfig()).colorInfo.mainColor);
    } catch (Exception exception) {}
    this.iconView.setBackgroundColor(this.backgroundColor);
  }
  
  public final void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_fingerprint_icon_layout, this);
    this.grayCircleView = view.findViewById(R.id.cj_pay_fingerprint_icon_bg);
    this.iconView = (ImageView)view.findViewById(R.id.cj_pay_fingerprint_icon);
    updateStyle();
  }
}
