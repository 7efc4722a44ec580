/*
 * Adapter over BasePopupWindow that lets subclasses supply a layout id, a view setup step and
 * animation resource ids. i passes getLayoutId to b and hands the result to initViews. n and j
 * load the enter and exit animations. MenuPopup plugs in the menu animations.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quasavex.assistantphone.R;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePopup extends BasePopupWindow {

  public BasePopup(Context context) {
    super(context);
  }

  @Override
  public View i() {
    View root = b(getLayoutId());
    initViews(root);
    return root;
  }

  @Override
  public Animation n() {
    // An id of 0, the default, means no animation, so null is returned instead of loading resource
    // 0.
    if (getEnterAnimId() == 0) {
      return null;
    }
    return AnimationUtils.loadAnimation(e_3, getEnterAnimId());
  }

  @Override
  public Animation j() {
    if (getExitAnimId() == 0) {
      return null;
    }
    return AnimationUtils.loadAnimation(e_3, getExitAnimId());
  }

  @Override
  public void c() {
    d(true);
  }

  public abstract int getLayoutId();

  public abstract void initViews(View root);

  public int getEnterAnimId() {
    return 0;
  }

  public int getExitAnimId() {
    return 0;
  }

  /**
   * Subclasses supply only the layout and the views, and enter/exit use menu_in and menu_out.
   */
  public abstract static class MenuPopup extends BasePopup {

    public MenuPopup(Context context) {
      super(context);
    }

    @Override
    public int getEnterAnimId() {
      return R.anim.menu_in;
    }

    @Override
    public int getExitAnimId() {
      return R.anim.menu_out;
    }
  }
}
