/*
 * An abstract AppBarLayout base, marked as a CoordinatorLayout.AttachedBehavior, that carries two
 * switches: whether the tab bar may be dragged and whether scrolling is enabled. Both start out
 * true. This class only stores and returns them and never acts on either flag itself.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseCustomAppBarLayout extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {

  private boolean mIsEnableTabBarDrag = true;
  private boolean mScrollEnable = true;

  public BaseCustomAppBarLayout(Context context) {
    super(context);
  }

  public BaseCustomAppBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isEnableTabBarDrag() {
    return this.mIsEnableTabBarDrag;
  }

  public boolean scrollEnable() {
    return this.mScrollEnable;
  }

  public void setIsEnableTabbarDrag(boolean enable) {
    this.mIsEnableTabBarDrag = enable;
  }

  public void setScrollEnable(boolean enable) {
    this.mScrollEnable = enable;
  }
}
