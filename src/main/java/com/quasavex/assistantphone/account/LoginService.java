/*
 * Keeps a logged-in user's session alive in the background. On start, on a ten-minute timer and
 * whenever Wi-Fi or mobile data connects, it runs checkNetworkAndRefresh. When the user is logged
 * in and the device is online, autoLogin trades the stored token and refresh token for a new
 * token. It then fetches the user profile, asks the forum for a code and signs in to the forum
 * through WebViewX, whose result comes back to onSuccess or Failure. The timer and the receiver
 * share the Handler and refreshRunnable, and only one refresh is ever pending.
 */
package com.quasavex.assistantphone.account;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.quasavex.assistantphone.bean.AutoLoginData;
import com.quasavex.assistantphone.bean.GetUserData;
import com.quasavex.assistantphone.net.forum.BundleParser;
import com.quasavex.assistantphone.net.forum.ForumLoginClient;
import com.quasavex.assistantphone.net.uc.UcAuthClient;
import com.quasavex.assistantphone.net.uc.UcCallback;
import com.quasavex.assistantphone.ui.view.WebViewX;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvarel.loginpaysdk.net.RequestListener;
import com.cyvarel.loginpaysdk.exception.PicoException;

/**
 * Login Service from forum.
 *
 */
public class LoginService extends Service implements WebViewX.ForumLoginCallBack {
    private static final String TAG = "LoginService";
    public UcAuthClient ucAuthClient;
    public ForumLoginClient forumClient;
    public NetworkStateReceiver networkReceiver;
    /**
     * Boxed flag set true once the receiver is registered and reset to false after unregistering,
     * so onDestroy unregisters at most once.
     */
    public Boolean receiverRegistered;
    /**
     * Created in onCreate, so it posts to the looper of the thread that creates the service, and
     * the refresh timer runs there.
     */
    public Handler handler;
    public Runnable refreshRunnable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The handler and refreshRunnable must exist before the first checkNetworkAndRefresh call,
     * because that call removes and reposts refreshRunnable on handler.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ucAuthClient = new UcAuthClient();
        forumClient = new ForumLoginClient();
        handler = new Handler();

        // Each run calls checkNetworkAndRefresh, which posts this runnable again, so the refresh
        // repeats every ten minutes.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.i("计时结束，重新登录，刷新token");
                checkNetworkAndRefresh();
            }
        };

        //启动的时候，检测网络，并且尝试刷新token
        checkNetworkAndRefresh();

        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        // Cancel the pending refresh first so the timer cannot start autoLogin after the service
        // is gone.
        handler.removeCallbacks(refreshRunnable);
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // All three actions go to one receiver; onReceive acts on the connectivity action and only
        // logs the Wi-Fi state.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        receiverRegistered = true;
    }

    private void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Inner, non-static receiver, so it can call the service's checkNetworkAndRefresh directly.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            //接收wifi变化
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The Wi-Fi state is only logged; it never triggers a refresh.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                LogUtils.dTag("TAG", "wifiState:" + wifiState);
            }

            //wifi和3g
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    // A refresh starts only when the network is both connected and available and
                    // is Wi-Fi or mobile. Other connected types do nothing, and any other state is
                    // logged as a disconnect.
                    if ((NetworkInfo.State.CONNECTED == networkInfo.getState())
                            && networkInfo.isAvailable()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            LogUtils.i(getNetworkTypeName(networkInfo.getType()) + "连上");
                            checkNetworkAndRefresh();
                        }

                    } else {
                        LogUtils.i(getNetworkTypeName(networkInfo.getType()) + "断开");
                    }
                }
            }

        }

        /**
         * Maps the two handled types to a log label; any other type gives an empty label.
         */
        private String getNetworkTypeName(int type) {
            String mName = "";
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    mName = "3G网络数据";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    mName = "WIFI网络";
                    break;
                default:
                    break;
            }
            return mName;
        }
    }

    /**
     * 已登录且网络连接时自动登录，并重新安排十分钟后的刷新.
     */
    private void checkNetworkAndRefresh(){
        // Without a logged-in user or a connection nothing is sent, but the timer is still rearmed
        // below.
        if (UserManager.getInstance().isUserLogin()) {
            if (NetworkUtils.isConnected()) {
                LogUtils.i("网络状态：连接");
                autoLogin();

            } else {
                LogUtils.i("网络状态：未连接");
            }
        }
        // Removing before posting keeps one pending refresh. A connect event at minute four, say,
        // cancels the old timer, and the next run comes 1000*60*10 = 600000 ms, ten minutes, from
        // then.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000 * 60 * 10);
    }

    private void fetchAccessCode() {
        LogUtils.i("do getAccessCode");
        // Sends the current token with the "get_user_info" action. The reply text is parsed into a
        // Bundle, and its "code" value, when present, is passed to exchangeCode.
        forumClient.request("get_user_info", UserManager.getInstance().getToken(), new RequestListener() {
            @Override
            public void onComplete(String s) {
                LogUtils.i("do onComplete s=" + s);
                // An empty reply ends here without parsing.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                Bundle values = BundleParser.parse(s);
                LogUtils.i("getAccessCode values : " + values.toString());

                String code = values.getString("code");

                if (!TextUtils.isEmpty(code)) {
                    // The exchanged values are ignored by this callback.
                    forumClient.exchangeCode(code, new StringArrayCallback() {
                        @Override
                        public void onResult(String[] value) {

                        }
                    });
                }
            }

            @Override
            public void onException(PicoException e) {
                // Failures are shown to the user as a short toast and logged; nothing is retried
                // until the next timed or network-triggered refresh.
                ToastUtils.showShort("PicoException s =" + e.getMessage());
                LogUtils.i("PicoException s =" + e.getMessage());
                e.printStackTrace();
            }
        });
    }


    /**
     * auto login
     */
    private void autoLogin() {
        // The steps are strictly nested. The new token is saved before getUserInfo, so getUserInfo
        // reads it back from UserManager, and the forum steps start only after the profile
        // arrives.
        ucAuthClient.autoLogin(UserManager.getInstance().getToken(), UserManager.getInstance().getRefreshToken(), new UcCallback<BaseBean<AutoLoginData>>() {
            @Override
            public void onSuccess(BaseBean<AutoLoginData> data) {
                UserManager.getInstance().setToken(data.getData().token); //把token保存在本地
                ucAuthClient.getUserInfo(UserManager.getInstance().getToken(), new UcCallback<BaseBean<GetUserData>>() {
                    @Override
                    public void onSuccess(BaseBean<GetUserData> data) {
                        LogUtils.eTag(TAG, "getUserInfo success,");
                        //更新用户信息
                        UserManager.getInstance().setUserInfoData(data.getData().getUser());

                        // Both forum steps start together; loginSSB reports back to this service
                        // through onSuccess or Failure.
                        fetchAccessCode();
                        WebViewX.loginSSB(getApplicationContext(), LoginService.this);

                    }

                    @Override
                    public void onFail(String error) {
                        LogUtils.eTag(TAG, "onFail# 获取用户信息失败");
                    }


                });
            }

            @Override
            public void onFail(String error) {
                LogUtils.eTag(TAG, "onFail# 自动登录失败.");

                // Only the "user_not_exists" error clears the stored user and asks for a new
                // login. Other failures are just logged, and the timer tries again while the user
                // stays logged in.
                if (error.equals("user_not_exists")) {
                    UserManager.getInstance().clear();
                    ToastUtils.showShort("用户身份失效，需要重新登录");

                }
            }
        });
    }

    /**
     * Forum sign-in results, success here and failure below, only produce log lines.
     */
    @Override
    public void onSuccess() {
        Log.i(TAG, "onSuccess# 论坛登录成功");
    }

    @Override
    public void Failure() {
        // 论坛的自动登录失败
        Log.i(TAG, "onSuccess# 论坛登录失败");
    }


    /**
     * Result callback type passed to ForumLoginClient.exchangeCode.
     */
    public interface StringArrayCallback {
        void onResult(String[] value);
    }


}
