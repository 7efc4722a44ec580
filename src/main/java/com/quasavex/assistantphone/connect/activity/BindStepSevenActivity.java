/*
 * Runs the login step for the device whose serial is stored under "sn" in SPUtils. On start it
 * sends a login-by-sn request with the user's token. An accepted reply starts the device handshake
 * through sendEvent and arms a 15-second fallback. Device replies arrive as request-7 BleEvents
 * and decide the outcome. Every rejected, unparsable or failed network reply ends in timeoutView,
 * which reveals the retry and manual-login controls, and the from_ble extra decides how retry
 * behaves.
 */
package com.quasavex.assistantphone.connect.activity;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.quasavex.assistantphone.connect.ActivityStack;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.bean.BleBean;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.quasavex.assistantphone.connect.util.RequestConstructor;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.prilevik.bugreport.BugUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BindStepSevenActivity extends DeviceActivity {

    private TextView tv_tip;
    private TextView tv_research;
    private LinearLayout ll_manual_login;
    private TextView tv_manual_login;
    private ImageView iv_close;
    private ImageView iv_back;
    private TextView tv_title;

    /**
     * Read from the from_ble extra. When true, the retry label omits Wi-Fi, and retry posts a
     * request-2 event and calls ActivityStack.removeToActivity(0) instead of going back.
     */
    private boolean fromBle;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_seven;
    }

    @Override
    protected void findViewsById() {
        // Only tv_research, tv_manual_login and iv_close get click listeners; iv_back is hidden in
        // initViews and gets none.
        tv_tip = findViewById(R.id.tv_tip);
        ll_manual_login = findViewById(R.id.ll_manual_login);
        tv_manual_login = findViewById(R.id.tv_manual_login);
        tv_research = findViewById(R.id.tv_research);
        tv_research.setOnClickListener(this);
        tv_manual_login.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews() {
        // Starts in the in-progress state. The manual-login row is INVISIBLE rather than GONE, so
        // it keeps its layout space until timeoutView shows it.
        iv_back.setVisibility(View.GONE);
        ll_manual_login.setVisibility(View.INVISIBLE);
        tv_tip.setText("登录中");
        tv_research.setVisibility(View.GONE);

        // Defaults to false when the extra is absent. It is set before requestData runs, and
        // timeoutView reads it.
        fromBle = getIntent().getBooleanExtra("from_ble", false);
        String deviceType = getIntent().getStringExtra("device_type");
        // A missing device_type extra makes String.format insert the text "null" into the title.
        String title = String.format("登录我的 %s", deviceType);
        tv_title.setText(title);

        requestData();
    }

    /**
     * The sn is the value stored by BindStepThreeActivity's connect click and is sent unchecked.
     * With an empty token the method returns without a request, so the tip stays on its
     * in-progress text and no retry controls appear.
     */
    private void requestData() {
        String token = UserManager.getInstance().getToken();
        String sn = SPUtils.getInstance().getString("sn");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Request request = RequestConstructor.getLoginBySnRequest(sn, token);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String ret_code = jsonObject.optString("ret_code");
                    // sn_bind_exists is treated like success, so an already-bound serial still
                    // goes on to the device handshake and the 15-second fallback.
                    if (ret_code.equals("success") || ret_code.equals("sn_bind_exists")) {
                        sendEvent();
                        showTimeOutView();
                    } else {
                        LogUtils.e(responseStr);
                        timeoutView();
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                    timeoutView();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                timeoutView();
            }
        }));
    }

    /**
     * The background task does no work and only serves as a delay. After 15000 ms its onSuccess
     * runs timeoutView.
     */
    private void showTimeOutView() {
        ThreadUtils.executeByIoWithDelay(new ThreadUtils.SimpleTask<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(@Nullable Object result) {
                timeoutView();
            }
        },15000, TimeUnit.MILLISECONDS);
    }

    /**
     * On an IO thread, 500 ms after the call, this builds a type-4 BleBean and serialises it with
     * Gson. The result is posted as the data of a request-5 BleEvent, and the answer is handled as
     * a type-4 bean in onEvent's request-7 branch.
     */
    private void sendEvent() {
        ThreadUtils.Task<String> task = new ThreadUtils.SimpleTask<String>() {
            @Nullable
            @Override
            public String doInBackground() throws Throwable {
                BleBean bleBean = new BleBean();
                bleBean.setType(4);
                return GsonUtils.toJson(bleBean);
            }

            @Override
            public void onSuccess(@Nullable String result) {
                BleEvent packetEvent = new BleEvent(5);
                packetEvent.setData(result);
                EventBus.getDefault().post(packetEvent);
            }
        };
        ThreadUtils.executeByIoWithDelay(task,500,TimeUnit.MILLISECONDS);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            close();
        } else if (v.getId() == R.id.tv_research) {
            // Coming from the BLE path, retry posts request 2 and unwinds the activity stack.
            // Coming from the Wi-Fi path, it only goes back with the exit animation.
            if(fromBle){
                BleEvent packetEvent = new BleEvent(2);
                EventBus.getDefault().post(packetEvent);
                ActivityStack.getInstance().removeToActivity(0);
            }else{
                onBackPressed();
            }
        }else if(v.getId() == R.id.tv_manual_login){
            // Manual login opens BindStepEightActivity on top of this one without finishing it.
            Intent intent = new Intent(this,BindStepEightActivity.class);
            startActivity(intent);
            enterAnim();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after super.onBackPressed has started finishing the
        // activity.
        exitAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent event) {
        int request = event.getRequest();
        switch (request){
            case 7:
                String content = new String(event.getData());
                BleBean bleBean = GsonUtils.fromJson(content,BleBean.class);
                // A type-4 reply with login true shows a toast and closes the whole flow. With
                // login false it runs cancelBind, which always ends in timeoutView.
                if(bleBean.getType() == 4){
                    boolean isLogin = bleBean.isLogin();
                    if(isLogin){
                        ToastUtils.showShort("一体机登录成功");
                        close();
                    }else{
                        cancelBind();
                    }
                }else if(bleBean.getType() == 3){
                    BleEvent packetEvent = new BleEvent(2);
                    EventBus.getDefault().post(packetEvent);
                }
                break;
            case 8:
                // A disconnect is only logged; the screen state does not change.
                boolean connected = event.isConnected();
                if (!connected) {
                    LogUtils.d("蓝牙断开连接");
                }
                break;
        }
    }

    /**
     * Sends logout-by-sn for the same stored sn and token after the device reports a failed login.
     * Every outcome, success included, ends in timeoutView so the user can retry. An empty token
     * returns without any request or view change.
     */
    private void cancelBind() {
        String token = UserManager.getInstance().getToken();
        String sn = SPUtils.getInstance().getString("sn");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Request request = RequestConstructor.getLogoutBySnRequest(sn, token);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String ret_code = jsonObject.optString("ret_code");
                    if (ret_code.equals("success")) {
                        timeoutView();
                    } else {
                        LogUtils.e(responseStr);
                        timeoutView();
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                    timeoutView();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                timeoutView();
            }
        }));
    }

    /**
     * Switches the screen to its failure state. It is reached from both network callbacks, the
     * 15-second fallback and cancelBind.
     */
    private void timeoutView(){
        tv_tip.setText("登录超时");
        tv_research.setVisibility(View.VISIBLE);
        ll_manual_login.setVisibility(View.VISIBLE);
        if(fromBle){
            tv_research.setText("重新搜索");
        }else{
            tv_research.setText("重新搜索Wi-Fi");
        }
    }

    private void close() {
        // Posts the same request-2 event as the BLE retry before finishAllActivity closes the
        // activities.
        BleEvent packetEvent = new BleEvent(2);
        EventBus.getDefault().post(packetEvent);
        finishAllActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BugUtils.onResume is called after super.onResume on every resume.
        BugUtils.onResume();
    }
}
