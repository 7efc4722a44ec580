/*
 * Collects a new password twice and submits it through the account SDK. The submit button is
 * enabled only while both fields hold text that is not all spaces. Each field has a clear button,
 * shown only while it has text, and a glance button that switches it between masked and plain
 * input. On submit the two fields must match exactly and pass PasswordValidator. A loading dialog
 * then covers the request, and its callback either shows a retry message or shows a toast and
 * closes the activity.
 */
package com.quasavex.assistantphone.usercenter.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.handle.XAccountHandlerCallback;
import com.bytedance.account.sdk.login.ui.widget.LoadingDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;

import account.login.LoginFlowFinisher;
import app.account.password.PasswordFocusListener;
import app.account.password.PasswordValidator;
import app.account.password.SetPasswordFocusListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every view field is assigned in onViewCreated, so the field is null before that point and click
 * handling assumes the view exists.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener {
    public EditText topPasswordEdit;
    public EditText bottomPasswordEdit;
    public View topClearButton;
    public View bottomClearButton;
    public View topGlanceButton;
    public View bottomGlanceButton;

    public Button loginButton;
    public LoadingDialog loadingDialog;
    public TextView errorTipView;

    /**
     * Reads both fields through the space-stripping getters. A field holding only spaces, such as
     * "   ", becomes "" and keeps the button disabled.
     */
    public static void updateLoginButtonState(SetPasswordFragment passwordFragment) {
        boolean isEnable = !TextUtils.isEmpty(passwordFragment.getTopPassword()) && !TextUtils.isEmpty(passwordFragment.getBottomPassword());
        passwordFragment.loginButton.setEnabled(isEnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each password field gets its own focus listener, and each listener receives this
        // fragment.
        topPasswordEdit = view.findViewById(R.id.et_password_top);
        topPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        bottomPasswordEdit = view.findViewById(R.id.et_password_bottom);
        bottomPasswordEdit.setOnFocusChangeListener(new SetPasswordFocusListener(this));
        topClearButton = view.findViewById(R.id.iv_clear_password_top);
        topClearButton.setOnClickListener(this);
        bottomClearButton = view.findViewById(R.id.iv_clear_password_bottom);
        bottomClearButton.setOnClickListener(this);

        bottomGlanceButton = view.findViewById(R.id.iv_password_glance_bottom);
        bottomGlanceButton.setOnClickListener(this);
        topGlanceButton = view.findViewById(R.id.iv_password_glance_top);
        topGlanceButton.setOnClickListener(this);

        loginButton = view.findViewById(R.id.btn_password_login);
        loginButton.setOnClickListener(this);

        errorTipView = view.findViewById(R.id.tv_error_tip);

        // The top watcher runs after every edit. It recomputes the button state from both fields
        // and toggles only the top clear button. INVISIBLE keeps the button's layout space, so the
        // field does not shift when the button appears.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState(SetPasswordFragment.this);
                SetPasswordFragment.this.topClearButton.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
            }
        };


        // This mirrors the top watcher for the second field, but it toggles bottomClearButton
        // instead.
        TextWatcher bottomWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState(SetPasswordFragment.this);
                SetPasswordFragment.this.bottomClearButton.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        topPasswordEdit.addTextChangedListener(textWatcher);
        bottomPasswordEdit.addTextChangedListener(bottomWatcher);

        // The top field gets focus and the keyboard opens at once, so the user can start typing
        // without tapping.
        topPasswordEdit.requestFocus();
        KeyboardController.showKeyboard(this.getContext());

        // The corner radius is applied first, then the background drawable is fetched again and
        // tinted.
        CommonUtils.setDrawableRadius(loginButton, loginButton.getBackground(), 4.0F);
        Drawable drawable = loginButton.getBackground();
        int color = this.getContext().getColor(R.color.color_brand_pico_primary_6);
        if (drawable != null) {
            // Disabled state uses the brand color at reduced alpha
            int[][] states = new int[][]{new int[]{-16842910}, new int[]{16842910}};
            int[] colors = new int[]{color & 16777215 | 1291845632, color};
            // ColorStateList uses the first state set that matches. That is why the disabled entry
            // comes before the enabled one.
            ColorStateList colorStateList = new ColorStateList(states, colors);
            DrawableCompat.setTintList(drawable, colorStateList);
        }

        view.findViewById(R.id.tv_sub_tips).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_top_right).setOnClickListener(this);

        view.findViewById(R.id.iv_back).setOnClickListener(this);

    }

    /**
     * Returns "" when the view is not yet bound. Otherwise it returns the text with every space
     * removed, so "ab c" becomes "abc". The same rule holds for getBottomPassword.
     */
    public final String getTopPassword() {
        if (this.topPasswordEdit != null) {
            return this.topPasswordEdit.getText().toString().replace(" ", "");
        }
        return "";
    }


    public final String getBottomPassword() {
        if (this.bottomPasswordEdit != null) {
            return this.bottomPasswordEdit.getText().toString().replace(" ", "");
        }
        return "";
    }

    /**
     * Shows the fixed password-rule message. It is used whenever PasswordValidator rejects the
     * input, whatever the actual reason.
     */
    public final void showLengthError() {
        errorTipView.setVisibility(View.VISIBLE);
        errorTipView.setText("密码长度 8-20 位，必须含大小写字母和数字");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_clear_account) {
            topPasswordEdit.setText("");
        } else if (id == R.id.iv_clear_password_bottom) {
            bottomPasswordEdit.setText("");
        } else if (id == R.id.iv_clear_password_top) {
            topPasswordEdit.setText("");
        } else if (id == R.id.btn_password_login) {
            // The keyboard is hidden before any check, so the error tip or loading dialog is not
            // covered.
            KeyboardController.hideKeyboard(this.getContext());
            // The match check compares the raw text of both fields, and validation and submission
            // below read the bottom field directly.
            if (topPasswordEdit.getText().toString().equals(bottomPasswordEdit.getText().toString())) {
                String pwd = bottomPasswordEdit.getText().toString();
                if (PasswordValidator.isValid(pwd)) {
                    // The dialog is created once and reused on later taps. The isShowing check
                    // stops a second tap from opening it again while a request is in flight.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity());
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show("");
                    }
                    // Any earlier error tip is cleared before the request is sent.
                    errorTipView.setVisibility(View.INVISIBLE);
                    HashMap<String, String> params = new HashMap<>();
                    // The submitted value is trimmed and then encoded with encryptWithXor.
                    // Validation used the untrimmed text, so leading or trailing spaces are
                    // checked but not sent.
                    params.put("password", StringUtils.encryptWithXor(bottomPasswordEdit.getText().toString().trim()));
                    // The request carries LoginFlowFinisher.interceptParams together with the
                    // password map. Exactly one of the two callbacks is expected to close the
                    // loading dialog.
                    XAccountImpl.getInstance().handleErrorResponse(LoginFlowFinisher.interceptParams, params, new XAccountHandlerCallback() {
                        @Override
                        public void onError(int errCode, String message, JSONObject data) {
                            Logger.d("setpassword_error", message + " rawData: " + data);
                            if (SetPasswordFragment.this.loadingDialog != null) {
                                SetPasswordFragment.this.loadingDialog.dismiss();
                            }
                            errorTipView.setVisibility(View.VISIBLE);
                            errorTipView.setText("操作失败，请重试");
                        }

                        @Override
                        public void onSuccess() {
                            if (SetPasswordFragment.this.loadingDialog != null) {
                                SetPasswordFragment.this.loadingDialog.dismiss();
                            }
                            // The toast and finish() happen only while the fragment is still
                            // attached. If the activity is gone, only the dialog is dismissed.
                            Activity activity = SetPasswordFragment.this.getActivity();
                            if (activity != null) {
                                GlobalUIManager.showToast("密码设置成功");
                                activity.finish();
                            }
                        }
                    });
                } else {
                    showLengthError();
                    Logger.d("setpassword_error", "不合法");
                }
            } else {
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText("两次密码输入不一致，请重新输入");
            }
        } else if (id == R.id.iv_password_glance_bottom) {
            // The selected state means the text is currently shown in plain form. Tapping while
            // selected masks the field again, and tapping while unselected reveals it.
            boolean isSelected = bottomGlanceButton.isSelected();
            int selection = bottomPasswordEdit.getText().length();

            if (isSelected) {
                bottomPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                bottomPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type can move the cursor. The length saved beforehand puts the
            // cursor back at the end of the text.
            bottomPasswordEdit.setSelection(selection);
            bottomGlanceButton.setSelected(!isSelected);
        } else if (id == R.id.iv_password_glance_top) {
            boolean isSelected = topGlanceButton.isSelected();
            int selection = topPasswordEdit.getText().length();

            if (isSelected) {
                topPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                topPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            topPasswordEdit.setSelection(selection);
            topGlanceButton.setSelected(!isSelected);
        } else if (id == R.id.tv_top_right) {
            // Opens the login help page through the URI routing service.
            ServiceManager.getService(IUriService.class).handleSchema(getActivity(), "https://static.example/help/login.html");
        } else if (id == R.id.iv_back) {
            // The order matters here. First the login flow is cancelled, then the current flow
            // controller is finished if it exists, then the activity closes, and finally a fresh
            // login is started with no arguments.
            XAccountFlowManager.onFlowCancel(XAccountFlowManager.getInstance().loginFlow());

            AccountFlowController accountFlowController = XAccountFlowManager.getInstance().getCurrentFlowController();
            if (accountFlowController != null) {
                accountFlowController.flowFinish();
            }

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            ServiceManager.getService(IServiceLogin.class).startLogin(null);
        }

    }
}
