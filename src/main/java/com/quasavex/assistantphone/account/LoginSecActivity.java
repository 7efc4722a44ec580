/*
 * Takes the password for the phone number passed in the "phone" extra and logs in through
 * LoginHelper.login. On success it stores the login data in UserManager and then starts two
 * requests that do not wait on each other: requestAuth fetches and stores a forum authorization,
 * and doGetUserInfo loads the user profile. Once the profile arrives, it starts a forum web login,
 * starts ImService and LoginService, and finishes with LOGIN_SUCCESS, the value LoginActivity's
 * onActivityResult checks for. The login button is enabled only while RegexUtil.IsPsw accepts the
 * typed text, and the forgotten-password link hands the number to the account SDK's
 * change-password flow.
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
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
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
import com.quasavex.assistantphone.ui.view.WebViewX;
import com.quasavex.assistantphone.usercenter.LoginHelper;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.LoginInfoBean;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.RegexUtil;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.widget.CustomEditTextView;
import com.prilevik.bugreport.BugUtils;

import app.util.text.TextHelper;
import okhttp3.Request;


public class LoginSecActivity extends TitleBasePortraitActivity {
    Button mBtnLogin;
    CustomEditTextView mCETPsw;
    TextView mTVForgetPsws;
    String mPhone;
    /**
     * Result code returned to the caller after a completed login; LoginActivity compares its
     * resultCode against the literal 11, which equals this value.
     */
    public static final int LOGIN_SUCCESS = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        setTitle(R.string.title_inputPsw_activity);
        initView();
        initData();
        initFunction();
    }

    @Override
    public void finish() {
        super.finish();
        Logs.i("LoginSecActivity finish被调用");
    }

    private void initView() {
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mCETPsw = (CustomEditTextView) findViewById(R.id.cet_input_psw);
        mTVForgetPsws = (TextView) findViewById(R.id.tv_forget_psw);
    }

    private void initData() {
        // The value is null if the starter supplied no "phone" extra. It is passed unchanged to
        // login and to the change-password flow.
        mPhone = getIntent().getStringExtra("phone");
    }

    private void initFunction() {
        mBtnLogin.setOnClickListener(this);
        mTVForgetPsws.setOnClickListener(this);

        // This has to come after setOnClickListener, because that call makes the button clickable
        // again.
        mBtnLogin.setClickable(false);
        mBtnLogin.setBackground(getDrawable(R.drawable.disablebuttonbg));
        mCETPsw.getEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //检测密码
                if (RegexUtil.IsPsw(mCETPsw.getEdittext().getText().toString())) {
                    mBtnLogin.setClickable(true);
                    mBtnLogin.setBackground(getDrawable(R.drawable.buttonclickable));
                } else {
                    mBtnLogin.setClickable(false);
                    mBtnLogin.setBackground(getDrawable(R.drawable.disablebuttonbg));
                }
            }
        });
        //限制密码长度
        mCETPsw.getEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //设置密码不可显
        mCETPsw.getmShowHidePswImage().performClick();
        //调出输入键盘
        showKeyboard();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.btn_login) {
            // Checked again here because performClick, which onForward uses, calls the listener
            // even while the button is unclickable. A rejected password shows the field error
            // instead of sending a request.
            if (!RegexUtil.IsPsw(mCETPsw.getEdittext().getText().toString())) {
                mCETPsw.showInputError(true);
            } else {
                //login
                mCETPsw.showInputError(false);
                doLogin();
            }
        } else if (i == R.id.tv_forget_psw) {
            go2ForgetPswActivity();
        }
    }

    private void doLogin() {
        String psd = mCETPsw.getEdittext().getText().toString();
        LoginHelper.login(mPhone, psd,
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {

                    }

                    @Override
                    public void onSucceed(String json) {
                        try {
                            BaseBean<LoginInfoBean> bean = GsonUtils.fromJson(json,
                                    new TypeToken<BaseBean<LoginInfoBean>>() {
                                    }.getType());
                            if (bean.isSuccess()) {
                                // The login data is stored before the two follow-up requests
                                // start. They run independently, so the forum authorization may
                                // arrive before or after the profile.
                                UserManager.getInstance().setLoginInfoData(bean.getData());
                                requestAuth();
                                doGetUserInfo();
                            } else {
                                // "parameter_invalid_pwd" marks the password field as wrong. Any
                                // other failure code, or a reply that fails to parse (including a
                                // null bean or code), shows the generic toast.
                                if (bean.getCode().equals("parameter_invalid_pwd")) {
                                    mCETPsw.showInputError(true);
                                } else {
                                    ToastUtils.showShort("登录失败");
                                }
                            }

                        } catch (Exception e) {
                            ToastUtils.showShort("登录失败");
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException exception) {
                        // Network failures are only logged, and the user stays on this screen.
                        LogUtils.e(exception.getMessage());
                    }
                }
        );
    }

    private void doGetUserInfo() {
        LoginHelper.doGetUserInfo(this, new LoginHelper.OnAccessTokenListener() {

            @Override
            public void onSuccess() {
                //登录论坛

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
                //登录聊天服务
                Intent intent = new Intent(LoginSecActivity.this, ImService.class);
                // Both services are started on every successful profile load, one right after the
                // other.
                startService(intent);
                startService(new Intent(LoginSecActivity.this, LoginService.class));
                // This is the only path that reports LOGIN_SUCCESS; if the profile request fails,
                // the error is logged and the activity stays open.
                go2MainActivity();
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    private void go2ForgetPswActivity() {
        // SetPasswordActivity only finishes a login the account server stopped (1011); a forgotten password is
        // reset through the account SDK's code check for this number.
        ChangePasswordFlow.startChangePassword(this, CommonFlowConfig.getDefault(), TextHelper.createStringBundle("account_text", mPhone), false);
    }

    private void go2MainActivity() {
       // setResult must come before finish so that the caller's onActivityResult receives 11.
       setResult(LOGIN_SUCCESS);
       finish();
    }

    private void showKeyboard() {
        Logs.i("do showKeyBoard");
        // Runs on the main thread 500 ms later. It forces focus onto the password field and then
        // asks the input method to show the keyboard for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCETPsw.getEdittext().setFocusable(true);
                mCETPsw.getEdittext().setFocusableInTouchMode(true);
                mCETPsw.getEdittext().requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCETPsw.getEdittext(), 0);
            }
        }, 500);
    }

    @Override
    protected void onForward(View forwardView) {
        // The forward button goes through the same path as the login button, so LOGIN_SUCCESS
        // is reported only after a real login succeeds.
        mBtnLogin.performClick();
    }

    /**
     * 请求Authorization
     */
    private void requestAuth() {
        Request request = UrlUtils.getForumAuthorizationRequest();
        // Sent right after the login data is stored; the forum reply carries its own success flag,
        // checked below.
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String result) {
                // 响应中含有授权信息，不写入日志
                Log.e("LoginSecForumAuthorization接口==", "response received");
                ForumBaseBean<NewForumAuth> baseBean = GsonUtils.fromJson(result,
                        new TypeToken<ForumBaseBean<NewForumAuth>>() {
                        }.getType());
                // If the bean is null, its flag is false, or its data is null, nothing is written.
                // Otherwise the data object is serialized back to JSON and stored in UserManager
                // as a string.
                if (baseBean != null && baseBean.isSuccess()) {
                    NewForumAuth newForumAuth = baseBean.getData();
                    if (newForumAuth != null) {
                        UserManager.getInstance().setAuthorization(GsonUtils.toJson(newForumAuth));
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // A failure here is only logged and does not stop the profile request, which runs
                // separately.
                LogUtils.e(exception.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards each resume to BugUtils after the framework's own onResume.
        BugUtils.onResume();
    }
}
