/*
 * Lets a user finish signing up with a phone number passed in by the launching intent, an SMS code
 * and a new password. Two text watchers keep the confirm button enabled only while both inputs
 * pass the RegexUtil checks, and onClick checks them again before doRegister runs. A successful
 * registration chains into doLogin with the same phone and password. After login, the login data
 * is saved and two requests start: requestAuth and doGetUserInfo. When user info loads, the forum
 * web login starts, ImService is started and MainActivity opens. Tapping the code action of the
 * code field calls sendCode again.
 */
package com.quasavex.assistantphone.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.im.ImService;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.ui.view.WebViewX;
import com.quasavex.assistantphone.usercenter.LoginHelper;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.LoginInfoBean;
import com.quasavex.assistantphone.utils.Constants;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.RegexUtil;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.widget.CustomEditTextView;
import com.prilevik.bugreport.BugUtils;

import okhttp3.Request;

public class RegisterActivity extends TitleBasePortraitActivity implements CustomEditTextView.OnCodeClickListener {

    /**
     * Its clickability and background are switched together by both watchers, so it looks disabled
     * exactly when it ignores taps.
     */
    Button mBtnConfirm;

    CustomEditTextView mCETCode;

    CustomEditTextView mCETPsw;

    TextView mTVSendCode;
    /**
     * Phone number read once from the intent and reused by register, login and code resend.
     */
    String mPhone;
    /**
     * Defaults to true when the launching intent has no such extra, so the "code sent to" label
     * shows unless the caller says otherwise.
     */
    Boolean sendCodeSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.title_register_activity);
        initView();
        initData();
        initFunction();
    }

    private void initView() {
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mCETCode = findViewById(R.id.cet_input_identify_code);
        mCETPsw = findViewById(R.id.cet_set_login_psw);
        mTVSendCode = (TextView) findViewById(R.id.tv_send_code_to);
    }

    private void initData() {
        mPhone = getIntent().getStringExtra("phone");
        // The phone is appended to the label's existing text rather than replacing it. A missing
        // extra leaves mPhone null, and the concatenation then shows the word null.
        mTVSendCode.append(" " + mPhone);
        sendCodeSuccess = getIntent().getBooleanExtra("sendCodeSuccess", true);

        if (sendCodeSuccess) {
            mTVSendCode.setVisibility(View.VISIBLE);
        } else {
            mTVSendCode.setVisibility(View.INVISIBLE);

        }
    }


    private void initFunction() {
        mBtnConfirm.setOnClickListener(this);

        // Routes the code field's send-code action to onCodeClick, which requests a new SMS.
        mCETCode.setonCodeClickListener(this);

        // Input beyond 20 characters for the password and 6 for the code is dropped by the length
        // filters, so the regex checks never see longer text.
        mCETPsw.getEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mCETCode.getEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // On each password edit, an invalid password shows the length hint and disables the
        // button. A valid one clears the error, and the button is enabled only if the code also
        // passes.
        mCETPsw.getEdittext().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!RegexUtil.IsPsw(mCETPsw.getEdittext().getText().toString())) {
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setBackground(getDrawable(R.drawable.disablebuttonbg));
                    mCETPsw.showInputError(true, R.string.input_psw_length_hint);
                } else {
                    mCETPsw.showInputError(false);
                    if (!RegexUtil.IsIdemtifyCode(mCETCode.getEdittext().getText().toString())) {
                        mBtnConfirm.setClickable(false);
                        mBtnConfirm.setBackground(getDrawable(R.drawable.disablebuttonbg));
                    } else {
                        mBtnConfirm.setClickable(true);
                        mBtnConfirm.setBackground(getDrawable(R.drawable.buttonclickable));
                    }
                }
            }

        });

        // Mirrors the password watcher, with one difference: an invalid code only disables the
        // button and shows no error, while a valid code clears any error left by a failed submit.
        mCETCode.getEdittext().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!RegexUtil.IsIdemtifyCode(mCETCode.getEdittext().getText().toString())) {
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setBackground(getDrawable(R.drawable.disablebuttonbg));
                } else {
                    mCETCode.showInputError(false);
                    if (!RegexUtil.IsPsw(mCETPsw.getEdittext().getText().toString())) {
                        mBtnConfirm.setClickable(false);
                        mBtnConfirm.setBackground(getDrawable(R.drawable.disablebuttonbg));
                    } else {
                        mBtnConfirm.setClickable(true);
                        mBtnConfirm.setBackground(getDrawable(R.drawable.buttonclickable));

                    }

                }
            }

        });

        // Starts disabled, because neither watcher runs until the user types.
        mBtnConfirm.setClickable(false);
        mBtnConfirm.setBackground(getDrawable(R.drawable.disablebuttonbg));

        showKeyboard();
    }

    private void showKeyboard() {
        Logs.i("do showKeyBoard");

        Handler handler = new Handler();
        // The handler is created on the UI thread in onCreate, so focus and the soft keyboard are
        // requested there 500 ms later, with the code field as the target.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCETCode.getEdittext().setFocusable(true);
                mCETCode.getEdittext().setFocusableInTouchMode(true);
                mCETCode.getEdittext().requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mCETCode.getEdittext(), 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this override only reacts to the confirm button.
        super.onClick(v);

        int vid = v.getId();
        if (vid == R.id.btn_confirm) {
            // The password is validated before the code, and the first failure returns. With both
            // invalid, only the password field is flagged.
            if (!RegexUtil.IsPsw(mCETPsw.getEdittext().getText().toString())) {
                mCETPsw.showInputError(true);
                return;
            } else {
                mCETPsw.showInputError(false);

            }

            if (!RegexUtil.IsIdemtifyCode(mCETCode.getEdittext().getText().toString())) {
                mCETCode.showInputError(true);
                return;
            } else {
                mCETCode.showInputError(false);

            }
            doRegister();
        }
    }

    private void doRegister() {

        // Sends the phone, code and password as typed. Network failures are only logged, so the
        // user sees no message in that case.
        LoginHelper.register(mPhone, mCETCode.getEdittext().getText().toString(), mCETPsw.getEdittext().getText().toString(), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isDialog) {
            }

            @Override
            public void onSucceed(String json) {

                try {
                    BaseBean<LoginInfoBean> mLoginInfoBean = GsonUtils.fromJson(json,
                            new TypeToken<BaseBean<LoginInfoBean>>() {
                            }.getType());

                    // A successful registration logs in straight away instead of returning to a
                    // login screen.
                    if (mLoginInfoBean.isSuccess()) {
                        doLogin();
                    } else {
                        // The server code parameter_invalid_code marks the code field as wrong.
                        // Any other code shows a generic failure toast. A null body or code
                        // throws, and the catch below turns that into the same toast.
                        if (mLoginInfoBean.getCode().equals("parameter_invalid_code")) {
                            mCETCode.showInputError(true);
                        } else {
                            ToastUtils.showShort("注册失败");
                        }
                    }
                } catch (Exception ex) {
                    ToastUtils.showShort("注册失败");
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                LogUtils.e(ex.getMessage());
            }
        });
    }

    private void doLogin() {

        // The password is read again from the field; doLogin needs it to match what was just
        // registered.
        String psd = mCETPsw.getEdittext().getText().toString();

        LoginHelper.login(mPhone, psd, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isDialog) {

            }

            @Override
            public void onSucceed(String json) {
                try {
                    BaseBean<LoginInfoBean> mLoginInfoBean = GsonUtils.fromJson(json,
                            new TypeToken<BaseBean<LoginInfoBean>>() {
                            }.getType());
                    if (mLoginInfoBean.isSuccess()) {
                        //登录成功，保存用户登录信息
                        UserManager.getInstance().setLoginInfoData(mLoginInfoBean.getData());
                        // requestAuth and doGetUserInfo run in parallel with no ordering between
                        // their responses. Navigation in doGetUserInfo does not wait for the forum
                        // authorization to be saved.
                        requestAuth();
                        doGetUserInfo();
                    } else {
                        // Here the message field, not the code field, is compared with
                        // parameter_invalid_code, so the code-expired toast appears only when the
                        // message carries that text.
                        if (mLoginInfoBean.getMsg().equals("parameter_invalid_code")) {
                            ToastUtils.showShort(getString(R.string.code_expired));

                        } else {
                            ToastUtils.showShort(getString(R.string.login_failde));

                        }
                    }

                } catch (Exception ex) {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                LogUtils.e(ex.getMessage());
            }
        });
    }

    /**
     * 请求论坛授权码
     */
    private void requestAuth() {
        // Forum authorization is fetched and, on success, saved back to UserManager as JSON from
        // the parsed NewForumAuth. Unlike the other callbacks, this parse has no try/catch.
        Request request = UrlUtils.getForumAuthorizationRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isDialog) {
            }

            @Override
            public void onSucceed(String json) {
                Log.e("RegForumAuthorization接口==", "response received");
                ForumBaseBean<NewForumAuth> mBaseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<NewForumAuth>>() {
                        }.getType());

                // A null bean, a failed response or missing data leaves the stored authorization
                // unchanged.
                if (mBaseBean != null && mBaseBean.isSuccess()) {
                    NewForumAuth newForumAuth = mBaseBean.getData();
                    if (newForumAuth != null) {
                        UserManager.getInstance().setAuthorization(GsonUtils.toJson(newForumAuth));
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    private void doGetUserInfo() {
        // Only a successful user-info load moves the user on. On failure the exception is logged
        // and the user stays on this screen.
        LoginHelper.doGetUserInfo(this, new LoginHelper.OnAccessTokenListener() {
            @Override
            public void onSuccess() {

                // The forum web login result is only logged and does not gate what follows;
                // ImService and MainActivity start right after this call returns.
                WebViewX.loginSSB(getApplicationContext(), new WebViewX.ForumLoginCallBack() {

                    @Override
                    public void onSuccess() {
                        LogUtils.d("论坛登录成功");
                    }

                    @Override
                    public void Failure() {
                        LogUtils.d("论坛登录失败");
                    }
                });

                Intent intent = new Intent(RegisterActivity.this, ImService.class);
                startService(intent);
                go2MainActivity();
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    private void sendCode() {
        // Requests a new code for the register purpose. On success the "sent to" label is shown
        // again.
        LoginHelper.sendVerifyCode(mPhone, "register", new NetCallBack() {
            @Override
            public void isShowDialog(boolean isDialog) {

            }

            @Override
            public void onSucceed(String json) {

                try {
                    BaseBean<LoginInfoBean> mLoginInfoBean = GsonUtils.fromJson(json,
                            new TypeToken<BaseBean<LoginInfoBean>>() {
                            }.getType());
                    if (mLoginInfoBean.isSuccess()) {
                        ToastUtils.showShort("验证码已发送");
                        mTVSendCode.setVisibility(View.VISIBLE);

                    } else {
                        String msg = mLoginInfoBean.getCode();
                        // user_exists only shows a toast. sms_send_failed also hides the label,
                        // because no new code went out. Other codes are ignored silently.
                        if (msg.equals("user_exists")) {
                            ToastUtils.showShort(getString(R.string.user_exist));
                        } else if (msg.equals("sms_send_failed")) {
                            ToastUtils.showShort(getString(R.string.get_code_excessive_frequency));
                            mTVSendCode.setVisibility(View.INVISIBLE);

                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("获取验证码失败");
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                LogUtils.e(ex.getMessage());
            }
        });
    }

    private void go2MainActivity() {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // MainActivity opens on the tab given by Constants.pageIndex. This activity is not
        // finished here, so it stays on the back stack.
        intent.putExtra("currentIndex", Constants.pageIndex);
        startActivity(intent);
    }

    @Override
    public void onCodeClick() {
        sendCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards each resume to BugUtils after the normal lifecycle call.
        BugUtils.onResume();
    }

}
