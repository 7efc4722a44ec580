/*
 * Base for bottom dialogs with a text title bar and yes and cancel buttons, with the subclass
 * content placed in bottom_content. Showing follows the same path as the plain bottom dialog. The
 * fragment is added through a transaction that tolerates state loss, after two DialogFragment
 * flags are reset by reflection. onCreateView inflates the frame and inserts createContentView's
 * result. onViewCreated finds the buttons and attaches confirm, close and outside-area listeners,
 * each built with this fragment. onStart then docks the window at the bottom at full width.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quasavex.assistantphone.R;

import app.ui.dialog.listener.CancelDismissListener;
import app.ui.dialog.listener.CloseClickListener;
import app.ui.dialog.listener.ConfirmClickListener;

import java.lang.reflect.Field;

public abstract class BottomTextTitleDialogFragment extends DialogFragment implements DialogInterface {

  /**
   * dimAmount and cancelOnTouchOutside are read in onStart, so change them before the dialog
   * starts.
   */
  public float dimAmount = 0.5f;
  public boolean cancelOnTouchOutside = true;
  public View rootView;
  public TextView titleBarTitle;

  public View.OnClickListener listener;
  public TextView yesButton;
  public TextView cancelButton;

  /**
   * The tag is the subclass's simple name. An IllegalStateException is printed and swallowed, and
   * the fragment is returned either way.
   */
  public BottomTextTitleDialogFragment showDialog(FragmentActivity operationDialogActivity) {
    try {
      show(operationDialogActivity.getSupportFragmentManager(), getClass().getSimpleName());
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    return this;
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    // The private fields are looked up by string. A failure is only printed, and the add below
    // goes ahead regardless.
    try {
      //反射将 DialogFragment 的 mDismissed、mShownByMe 置为 false
      Class dfClass = Class.forName("androidx.fragment.app.DialogFragment");
      Object dfObject = this;
      Field mDismissedField = dfClass.getDeclaredField("mDismissed");
      mDismissedField.setAccessible(true);
      mDismissedField.set(dfObject, false);
      Field mShownByMeField = dfClass.getDeclaredField("mShownByMe");
      mShownByMeField.setAccessible(true);
      mShownByMeField.set(dfObject, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // commitAllowingStateLoss means a show after the activity saved its state does not throw, but
    // the dialog may not survive a state restore.
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void dismiss() {
    // Every dismiss uses the state-loss variant, so closing after onSaveInstanceState does not
    // throw.
    dismissAllowingStateLoss();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is built, hence onCreate.
    setStyle(STYLE_NO_TITLE, R.style.BottomDialogFragment);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.bottom_text_title_dialog_fragment, container, false);
    // 内容view
    View contentView = createContentView(inflater);
    FrameLayout contentLayout = rootView.findViewById(R.id.bottom_content);
    contentLayout.addView(contentView);
    titleBarTitle = rootView.findViewById(R.id.title_bar_title);
    return rootView;
  }

  public abstract View createContentView(LayoutInflater inflater);

  @Override
  public void onStart() {
    super.onStart();
    // With no dialog (not shown as a dialog), the window settings are skipped.
    if (getDialog() != null) {
      final Window window = getDialog().getWindow();
      if (window != null) {
        WindowManager.LayoutParams param = window.getAttributes();
        param.dimAmount = dimAmount;
        // Zero decor padding plus MATCH_PARENT width makes the sheet span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.gravity = Gravity.BOTTOM;
        window.setAttributes(param);
      }
      getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // yesButton and cancelButton stay null until this runs, so they cannot be used before the view
    // exists.
    yesButton = view.findViewById(R.id.bottom_dialog_yes);
    yesButton.setOnClickListener(new ConfirmClickListener(this));
    cancelButton = view.findViewById(R.id.bottom_dialog_cancel);
    cancelButton.setOnClickListener(new CloseClickListener(this));
    // rl_outsider is a view in this layout that gets its own click listener, separate from the
    // window's cancelOnTouchOutside setting.
    view.findViewById(R.id.rl_outsider).setOnClickListener(new CancelDismissListener(this));
  }

  /**
   * Empty, so DialogInterface.cancel on this fragment has no effect.
   */
  @Override
  public void cancel() {
  }
}
