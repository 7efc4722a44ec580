/*
 * Base for dialog fragments that slide up from the bottom of the screen. onCreate applies the
 * NoticeDialogStyle theme, and onCreateView inflates the layout id from specifyLayout and hands
 * the root to initView. onActivityCreated then docks the window at the bottom, full width and
 * wrap-content height, with a transparent background and the in/out animation. isPersistent
 * decides whether the dialog can be cancelled. onDismiss runs the framework's handling first, then
 * calls the optional dismissListener.
 */
package com.quasavex.assistant.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistantphone.R;

import app.ui.loading.BackKeyListener;

abstract public class BaseBottomDialog extends DialogFragment {

  /**
   * Assigned in onCreateView and null before it.
   */
  public View rootView;
  public static final int STYLE_NORMAL = DialogFragment.STYLE_NORMAL;
  public DialogInterface.OnDismissListener dismissListener;


  @CallSuper
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // With no dialog, the method returns early, so super.onActivityCreated and all window setup
    // are skipped.
    if (getDialog() == null) {
      return;
    }
    // Persistent dialogs are made uncancelable here, so back, outside taps and cancel cannot
    // close them; only an explicit dismiss does.
    if (isPersistent()) {
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);
      getDialog().setOnKeyListener(BackKeyListener.INSTANCE);
    }
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(android.R.color.transparent);
      // setPadding takes raw pixels, not dp.
      window.getDecorView().setPadding(10, 10, 10, 10);
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.gravity = Gravity.BOTTOM;
      attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
      attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      window.setAttributes(attributes);
      window.setWindowAnimations(R.style.BottomDialogInOutAnim);
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle);
  }

  @CallSuper
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(specifyLayout(savedInstanceState), container, false);
    initView(rootView);
    return rootView;
  }

  /**
   * init view
   */
  public abstract void initView(View rootView);

  /**
   * @return layoutId
   */
  public abstract int specifyLayout(@Nullable Bundle savedInstanceState);

  /**
   * @return flag if persistent
   */
  public abstract boolean isPersistent();


  @CallSuper
  public void show(FragmentActivity activity) {
    // The tag is the simple class name, so every instance of one subclass shows under the same
    // tag.
    show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
  }

  @CallSuper
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The listener is optional and fires only if it is assigned before the dismiss happens.
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }


}
