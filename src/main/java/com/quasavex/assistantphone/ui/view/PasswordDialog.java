/*
 * Password entry dialog. The field's text watcher enables the confirm button only for six or more
 * characters and hides any error label on each edit, while two icons toggle masking and clear the
 * field. Confirm hands the raw text to the listener without dismissing, so the caller checks it
 * and can call setPsdError(true) to show the error. Cancel hides the keyboard, notifies the
 * listener with an empty string and dismisses. onResume focuses the field and opens the soft
 * keyboard after a short delay.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class PasswordDialog extends BaseDialog {

  private TextView tv_cancel;
  private TextView tv_ok;
  private EditText et_password;
  private ImageView iv_hide;
  private ImageView iv_delete;
  private TextView tv_psd_error;
  /**
   * True while the field is masked. The visibility toggle reads and flips it, and cancel resets it
   * to true.
   */
  private boolean isHide = true;

  private OnDialogClickListener<String> listener;


  @Override
  protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.dialog_password;
  }

  @Override
  protected void findViewsById() {
    tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    tv_ok = (TextView) findViewById(R.id.tv_ok);
    et_password = (EditText) findViewById(R.id.et_password);
    iv_hide = (ImageView) findViewById(R.id.iv_hide);
    iv_delete = (ImageView) findViewById(R.id.iv_delete);
    tv_psd_error = (TextView) findViewById(R.id.tv_psd_error);
  }

  @Override
  protected void initViews() {
    et_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the clear from the delete icon. Empty text disables
        // confirm and hides the delete icon. With text, confirm needs a length of at least 6: 5
        // characters leave it disabled, 6 enable it.
        if (TextUtils.isEmpty(s)) {
          tv_ok.setEnabled(false);
          iv_delete.setVisibility(View.INVISIBLE);
        } else {
          if (s.length() < 6) {
            tv_ok.setEnabled(false);
          } else {
            tv_ok.setEnabled(true);
          }
          iv_delete.setVisibility(View.VISIBLE);
        }
        // Any edit hides the error shown by setPsdError, so it stays visible only until the user
        // retypes.
        if (tv_psd_error.getVisibility() == View.VISIBLE) {
          tv_psd_error.setVisibility(View.GONE);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    tv_cancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        KeyboardUtils.hideSoftInput(et_password);
        if (listener != null) {
          listener.cancel("");
        }
        dismiss();
        isHide = true;

      }
    });
    tv_ok.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The dialog stays open here; closing it or flagging a wrong password is left to the
        // listener.
        String psd = et_password.getText().toString();
        if (listener != null) {
          listener.confirm(psd);
        }

      }
    });
    iv_hide.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isHide) {//显示密码，就是要改成明文的HideReturnsTransformationMethod
          et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          // Swapping the transformation method can move the cursor, so it is put back at the end
          // of the text.
          et_password.setSelection(et_password.getText().length());
          iv_hide.setImageResource(R.drawable.displayicon);
          isHide = false;
        } else {//隐藏密码，就是要改成密文的PasswordTransformationMethod
          et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
          et_password.setSelection(et_password.getText().length());
          iv_hide.setImageResource(R.drawable.hideicon);
          isHide = true;
        }
      }
    });
    iv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing fires the watcher with empty text, which disables confirm and hides this icon.
        et_password.getText().clear();
        et_password.setSelection(0);
      }
    });
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The 50 ms delay gives the dialog's window time to appear before focus is requested and the
    // keyboard is shown.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        setInputFocus();
      }
    }, 50);
  }

  public void setOnDialogClickListener(OnDialogClickListener<String> listener) {
    this.listener = listener;
  }

  public void setPsdError(boolean show){
    // Returns without effect if the views have not been looked up yet, as when this is called
    // before the dialog is created.
    if(tv_psd_error==null){
      return;
    }
    if(show){
      tv_psd_error.setVisibility(View.VISIBLE);
    }else{
      tv_psd_error.setVisibility(View.GONE);
    }
  }

  private void setInputFocus() {
    et_password.requestFocus();
    et_password.setSelection(et_password.getText().length());
    forceOpenSoftKeyboard();
  }


  private void forceOpenSoftKeyboard() {
    // SHOW_IMPLICIT makes this an implicit request to show the input method for the password
    // field, not one marked as coming from the user.
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    inputMethodManager
        .showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
  }
}
