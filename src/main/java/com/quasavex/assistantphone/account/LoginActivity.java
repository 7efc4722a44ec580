/*
 * Collects an 11-digit phone number, asks the server through LoginHelper.sendVerifyCode to send a
 * "register" verification code, and picks the next screen from the reply. A new number goes to
 * RegisterActivity. An existing account goes to LoginSecActivity, which is started for a result.
 * The Next button stays unclickable until the field holds exactly 11 characters, and the back
 * button is hidden. When LoginSecActivity reports a successful login, this activity returns
 * RET_CODE_FORUM_LOGIN to its own caller and finishes.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.LoginHelper;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.LoginInfoBean;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.widget.CustomEditTextView;
import com.prilevik.bugreport.BugUtils;

/**
 * Registered with ARouter under this path, so other modules can open it by route string instead of
 * by class.
 */
@Route(path = "/main/activity_login")
public class LoginActivity extends TitleBaseActivity {
    /**
     * 用户服务条款地址
     */
    public final static String USER_TERMS_URL = "https://www.vendor.example/terms/user_terms.html";
    /**
     * 隐私权政策地址
     */
    public final static String PRIVACY_URL = "https://www.vendor.example/terms/privacy.html";

    /**
     * Request code for starting LoginSecActivity; onActivityResult checks the literal 10, which
     * equals this value.
     */
    private static final int REQUEST_CODE = 10;

    //官网地址url
    private final static String GUANWANG_URL = "https://www.vendor.example";
    Button mBtnNext;
    CustomEditTextView mCETPhone;
    TextView mTvUserTerm;
    TextView mTvPrivacy;
    private TextView tv_guanwang;
    public static final int REQ_CODE_FORUM = 11;
    /**
     * Result code set by sendBackResult once the password screen has reported a successful login.
     */
    public static final int RET_CODE_FORUM_LOGIN = 12;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.title_login_activity);
        initView();
        initFunction();
        //不能回退，隐藏返回按钮
        showBackwardView(false);
    }

    @Override
    public void finish() {
        super.finish();
        Logs.i("LoginActivity finish被调用");
    }

    private void initView() {
        mBtnNext = (Button) findViewById(R.id.btn_next_step);
        mCETPhone = (CustomEditTextView) findViewById(R.id.cet_input_phone);
        mTvUserTerm = (TextView) findViewById(R.id.tv_user_terms);
        mTvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        tv_guanwang = (TextView) findViewById(R.id.tv_guanwang);
    }

    private void initFunction() {
        tv_guanwang.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so the setClickable(false) that follows
        // must stay after it; reversing the two lines would leave Next clickable while the field
        // is empty.
        mBtnNext.setOnClickListener(this);
        mBtnNext.setClickable(false);
        mBtnNext.setBackground(getDrawable(R.drawable.disablebuttonbg));
        mCETPhone.getEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enables Next. With the LengthFilter below capping input at
                // 11, typing 10 digits keeps it disabled, the 11th enables it, and deleting one
                // disables it again.
                if (s.length() == 11) {
                    mBtnNext.setClickable(true);
                    mBtnNext.setBackground(getDrawable(R.drawable.buttonclickable));
                } else {
                    mBtnNext.setClickable(false);
                    mBtnNext.setBackground(getDrawable(R.drawable.disablebuttonbg));
                }
            }
        });
        //限制输入11位
        mCETPhone.getEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //调出输入键盘
        showKeyboard();

        mTvUserTerm.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
    }

    private void showKeyboard() {
        Logs.i("do showKeyBoard");
        // The Handler is created in onCreate on the main thread, so the runnable runs there 500 ms
        // later. Focus is forced onto the edit text before showSoftInput, because showSoftInput
        // acts on that view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCETPhone.getEdittext().setFocusable(true);
                mCETPhone.getEdittext().setFocusableInTouchMode(true);
                mCETPhone.getEdittext().requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCETPhone.getEdittext(), 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_next_step) {
            // 点击了下一步
            //检测网络是否正常
            if (!NetworkUtils.isConnected()) {
                // Returns before clearing the input error or sending anything, so an offline tap
                // only shows a toast.
                ToastUtils.showShort(getString(R.string.net_work_error));
                return;
            }

            mCETPhone.showInputError(false);
            sendCode();
        } else if (i == R.id.tv_user_terms) {
            openWebSite(USER_TERMS_URL);
        } else if (i == R.id.tv_privacy) {
            openWebSite(PRIVACY_URL);
        } else if (i == R.id.tv_guanwang) {
            openWebSite(GUANWANG_URL);
        }
    }

    private void openWebSite(String url) {
        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void sendCode() {
        // The reply to this one request decides which screen comes next; the number is read from
        // the field at the moment of the tap.
        LoginHelper.sendVerifyCode(mCETPhone.getEdittext().getText().toString(), "register", new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                try {
                    BaseBean<LoginInfoBean> bean = GsonUtils.fromJson(json,
                            new TypeToken<BaseBean<LoginInfoBean>>() {
                            }.getType());
                    // isSuccess means a code was sent to a new number. "sms_send_failed" still
                    // opens registration but passes false. "user_exists" asks for the password
                    // instead. Any other code leaves the user here with no message.
                    if (bean.isSuccess()) {
                        go2RegisterActivity(true);
                    } else {
                        if (bean.getCode().equals("sms_send_failed")) {
                            go2RegisterActivity(false);
                        } else if (bean.getCode().equals("user_exists")) {
                            go2LoginSecActivity();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or a null bean or code, throws into this block and shows
                    // the generic failure toast.
                    ToastUtils.showShort("获取验证码失败");
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // Transport failures are only logged; the user sees no message, and Next keeps its
                // enabled state for a retry.
                LogUtils.e(exception.getMessage());
            }
        }
        );
    }

    private void go2RegisterActivity(Boolean sendCodeSuccess) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phone", mCETPhone.getEdittext().getText().toString());
        intent.putExtra("sendCodeSuccess", sendCodeSuccess);
        startActivity(intent);
    }

    private void go2LoginSecActivity() {
        Intent intent = new Intent(this, LoginSecActivity.class);
        intent.putExtra("phone", mCETPhone.getEdittext().getText().toString());
        // Started for a result, so onActivityResult can learn whether the password login
        // succeeded.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here 10 is REQUEST_CODE and 11 is LoginSecActivity.LOGIN_SUCCESS. The result is set
        // before finish so that the caller receives RET_CODE_FORUM_LOGIN rather than a cancelled
        // result.
        if (requestCode ==10 && resultCode ==11){
            sendBackResult();
            finish();
        }
    }

    @Override
    protected void onForward(View forwardView) {
        // Finishes without setting a result, so the caller sees a cancelled result.
        finish();
    }

    /**
     * 登录成功后，给主页面发送回调结果
     */
    private void sendBackResult() {
        Log.e("Assistant", "发送回调");
        setResult(RET_CODE_FORUM_LOGIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards each resume to BugUtils after the framework's own onResume.
        BugUtils.onResume();
    }
}
