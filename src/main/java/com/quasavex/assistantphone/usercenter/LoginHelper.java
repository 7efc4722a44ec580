/*
 * Static helpers build OkHttp requests through RequestConstructor and hand them to FokHttpClient
 * along with the caller's callback. Most of them read the stored token from UserManager.
 * doGetUserInfo starts a chain of steps. It fetches the profile, stores it and posts a LoginBean,
 * then fetches chat info and stores it. It then asks the OAuth server for an authorization code
 * from the user token and exchanges that code for access info, which is saved through UserManager.
 * Each step starts only after the previous one succeeds, and a failing step reports to
 * OnAccessTokenListener.onFailure without going further. Unread-message counts are parsed by
 * UnReadMsgCallback and posted on EventBus.
 */
package com.quasavex.assistantphone.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvarel.loginpaysdk.auth.AccessInfo;
import com.cyvarel.loginpaysdk.exception.PicoException;
import com.cyvarel.loginpaysdk.net.AsyncPicoRunner;
import com.cyvarel.loginpaysdk.net.PicoParameters;
import com.cyvarel.loginpaysdk.net.RequestListener;
import com.cyvarel.loginpaysdk.utils.PicoAccessTokenKeeper;
import com.quasavex.assistantphone.usercenter.bean.AccessCodeBean;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.ChatInfoBean;
import com.quasavex.assistantphone.usercenter.bean.LoginBean;
import com.quasavex.assistantphone.usercenter.bean.OauthInfoBean;
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg;
import com.quasavex.assistantphone.usercenter.bean.UserInfoWrapperBean;
import com.quasavex.assistantphone.usercenter.util.RequestConstructor;
import com.quasavex.assistantphone.usercenter.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

  /**
   * Sends only the phone and password, with no stored token, and the server's answer goes straight
   * to the caller's callback.
   */
  public static void login(String phone, String psd, NetCallBack callback) {
    Request request = RequestConstructor.login(phone, psd);
    FokHttpClient.sendRequest(request, callback);
  }

  /**
   * Sends both stored tokens; when nothing is stored, UserManager returns empty strings rather
   * than null, so the request is still built and sent.
   */
  public static void doAutoLogin(NetCallBack callback) {
    String token = UserManager.getInstance().getToken();
    String refreshToken = UserManager.getInstance().getRefreshToken();
    Request request = RequestConstructor.autoLogin(token, refreshToken);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void sendVerifyCode(String phone, String action, NetCallBack callback) {
    Request request = RequestConstructor.getVerifyCode(phone, action);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void resetPassword(String phone, String action, String code,
      NetCallBack callback) {
    Request request = RequestConstructor.getResetPsd(phone, action, code);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void register(String phone, String nickname, String psd, NetCallBack callback) {
    Request request = RequestConstructor.getRegister(phone, nickname, psd);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void modifyName(String newName, NetCallBack callback) {
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.modifyName(newName, token);
    FokHttpClient.sendRequest(request, callback);
  }

  /**
   * Unlike modifyName, this reads no stored token and identifies the user only by the uniqueId the
   * caller passes in.
   */
  public static void modifyName2(String newName, String uniqueId, NetCallBack callback) {
    Request request = RequestConstructor.modifyName2(newName, uniqueId);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void modifyGender(String gender, NetCallBack callback) {
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.modifyGender(gender, token);
    FokHttpClient.sendRequest(request, callback);
  }

  public static void modifyAvatar(String avatar, NetCallBack callback) {
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.modifyAvatar(avatar, token);
    FokHttpClient.sendRequest(request, callback);
  }

  /**
   * Uploads the file itself with the stored token, whereas modifyAvatar sends an avatar string.
   */
  public static void uploadAvatar(File file, NetCallBack netCallBack) {
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.uploadAvatar(file, token);
    FokHttpClient.sendRequest(request, netCallBack);
  }

  /**
   * 获取未读消息数
   */
  public static void getUnReadMsg() {
    // No token is passed to this request. JsonCallback hands the response text to
    // UnReadMsgCallback.
    Request request = RequestConstructor.getUnReadMessageCounts();
    FokHttpClient.sendRequest(request, new JsonCallback(new UnReadMsgCallback()));
  }

  /**
   * 获取个人信息
   */
  private static void getUserInfo(NetCallBack callBack) {
    // Called only by doGetUserInfo, which supplies the callback that stores the result and
    // continues the chain.
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.getUserInfo(token);
    FokHttpClient.sendRequest(request, callBack);
  }

  /**
   * 获取聊天信息
   */
  private static void getChatInfo(NetCallBack callBack) {
    String token = UserManager.getInstance().getToken();
    Request request = RequestConstructor.getChatInfo(token);
    FokHttpClient.sendRequest(request, callBack);
  }

  /*
   * 获取 accessToken
   */
  private static void getAccessToken(final Context context, final OnAccessTokenListener listener) {
    // First OAuth step. It trades the stored user token for an authorization code, and the
    // timestamp is the current time in milliseconds. The same fixed state value is sent again in
    // the second step.
    String token = UserManager.getInstance().getToken();
    PicoParameters picoParameters = new PicoParameters(UrlUtils.getAppId());
    picoParameters.put("app_id", UrlUtils.getAppId());
    picoParameters.put("redirect_uri", "http://www.oauth-callback.example");
    picoParameters.put("response_type", "code");
    picoParameters.put("timestamp", System.currentTimeMillis());
    picoParameters.put("state", "6");
    picoParameters.put("user_token", token);
    picoParameters.put("scope", "get_user_info");

    AsyncPicoRunner asyncPicoRunner = new AsyncPicoRunner(context);
    asyncPicoRunner
        .requestAsync(UrlUtils.getOauthUrl()
            + "userTokenLogin", picoParameters, "POST", new RequestListener() {
          @Override
          public void onComplete(String response) {
            try {
              // If parsing gives null, getCode throws a NullPointerException. That exception, and
              // malformed JSON, fall into the catch below and are reported as failures.
              AccessCodeBean accessCodeBean = GsonUtils.fromJson(response, AccessCodeBean.class);
              String accessCode = accessCodeBean.getCode();
              // Only a non-empty code moves on to the exchange step; a null or empty code ends the
              // chain with a NullPointerException carrying a message.
              if (!TextUtils.isEmpty(accessCode)) {
                getAccessToken(context, accessCode, listener);
              } else {
                if (listener != null) {
                  listener.onFailure(new NullPointerException("access_code为null"));
                }
              }
            } catch (Exception e) {
              // With a null listener the failure is neither logged nor reported, because the log
              // call sits inside the check.
              if (listener != null) {
                Log.e("onException222", "true");
                listener.onFailure(e);
              }
            }
          }

          @Override
          public void onException(PicoException pe) {
            if (listener != null) {
              Log.e("onException111", "true");
              listener.onFailure(pe);
            }
          }
        });
  }

  //  accessTokenRequest
  private static void getAccessToken(final Context context, String accessCode,
      final OnAccessTokenListener listener) {
    // Second OAuth step. It exchanges the code for access info using grant_type
    // authorization_code, and adds the app key, which the first step does not send.
    PicoParameters picoParameters = new PicoParameters(UrlUtils.getAppId());
    picoParameters.put("code", accessCode);
    picoParameters.put("state", "6");
    picoParameters.put("grant_type", "authorization_code");
    picoParameters.put("redirect_uri", "http://www.oauth-callback.example");
    picoParameters.put("app_key", UrlUtils.getAppKey());
    picoParameters.put("app_id", UrlUtils.getAppId());
    picoParameters.put("timestamp", System.currentTimeMillis());

    AsyncPicoRunner asyncPicoRunner = new AsyncPicoRunner(context);
    asyncPicoRunner.requestAsync(UrlUtils.getOauthUrl()
        + "accesstoken", picoParameters, "POST", new RequestListener() {
      @Override
      public void onComplete(String response) {
        try {
          // A null result from parseAccessToken is reported as a failure instead of being stored.
          AccessInfo accessInfo = AccessInfo.parseAccessToken(response);
          if (accessInfo != null) {
            //pico accesstoken
            PicoAccessTokenKeeper.writeAccessToken(context, accessInfo);
            PicoAccessTokenKeeper.saveRefreshTokenTime(context);
            OauthInfoBean oauthInfoBean = new OauthInfoBean(accessInfo.getOpenId(),
                accessInfo.getAccessToken());
            UserManager.getInstance().setOauthInfoData(oauthInfoBean);
            if (listener != null) {
              listener.onSuccess();
            }
          } else {
            if (listener != null) {
              listener.onFailure(new NullPointerException("access_info为null"));
            }
          }
        } catch (Exception e) {
          if (listener != null) {
            Log.e("onException333", "true");
            listener.onFailure(e);
          }
        }
      }

      @Override
      public void onException(PicoException pe) {
        if (listener != null) {
          listener.onFailure(pe);
        }
      }
    });
  }

  /**
   * Entry point of the chain. The caller needs a stored token, because getUserInfo reads it. The
   * listener's onSuccess comes only after the OAuth exchange at the end, and onFailure comes from
   * whichever step fails first.
   */
  public static void doGetUserInfo(final Context context, final OnAccessTokenListener listener) {
    NetCallBack netCallBack = new NetCallBack() {
      @Override
      public void onSucceed(String response) {
        BaseBean<UserInfoWrapperBean> userInfo = null;
        try {
          // The anonymous TypeToken keeps the generic type BaseBean<UserInfoWrapperBean> so that
          // Gson can build the nested data object.
          userInfo = GsonUtils.fromJson(response,
                  new TypeToken<BaseBean<UserInfoWrapperBean>>() {
                  }.getType());
          // A response without success is logged and reported to the listener, as is onFailed
          // below.
          if (userInfo.isSuccess()) {
            // A missing data object throws here and is caught as a failure. Once the profile is
            // stored, LoginBean is posted before the chat-info step runs. Subscribers therefore
            // get it even if a later step fails.
            UserManager.getInstance().setUserInfoData(userInfo.getData().getUserInfoBean());
            EventBus.getDefault().post(new LoginBean());
            doGetChatInfo(context, listener);
          } else {
            LogUtils.d("获取用户信息失败");
            if (listener != null) {
              listener.onFailure(new Exception("获取用户信息失败"));
            }
          }
        } catch (Exception e) {
          LogUtils.d("获取用户信息失败");
          if (listener != null) {
            listener.onFailure(e);
          }
        }
      }

      @Override
      public void onFailed(OkHttpException e) {
        LogUtils.e(e.getMessage());
        if (listener != null) {
          listener.onFailure(e);
        }
      }

      @Override
      public void isShowDialog(boolean b) {
      }
    };
    getUserInfo(netCallBack);
  }

  /**
   * Second link of the chain, reached only from a successful profile fetch.
   */
  private static void doGetChatInfo(final Context context, final OnAccessTokenListener listener) {
    NetCallBack netCallBack = new NetCallBack() {
      @Override
      public void onSucceed(String response) {
        BaseBean<ChatInfoBean> userInfo = null;
        try {
          userInfo = GsonUtils.fromJson(response,
                  new TypeToken<BaseBean<ChatInfoBean>>() {
                  }.getType());
          if (userInfo.isSuccess()) {
            // The bean is stored as its toString text. UserManager.getChatInfoBean parses that
            // text back as JSON and returns null when the parse fails.
            UserManager.getInstance().setChatInfoData(userInfo.getData());
            // The OAuth steps begin only after chat info has been saved.
            getAccessToken(context, listener);
          } else {
            LogUtils.d(
                "获取im登录信息失败");
            if (listener != null) {
              listener.onFailure(new Exception("获取im登录信息失败"));
            }
          }
        } catch (Exception e) {
          LogUtils.d("获取im登录信息失败");
          if (listener != null) {
            listener.onFailure(e);
          }
        }
      }

      @Override
      public void onFailed(OkHttpException e) {
        LogUtils.e(e.getMessage());
        if (listener != null) {
          listener.onFailure(e);
        }
      }

      @Override
      public void isShowDialog(boolean b) {
      }
    };
    getChatInfo(netCallBack);
  }

  /**
   * 获取未读消息数的Callback
   */
  private static class UnReadMsgCallback implements DisposeDataListener {
    @Override
    public void onSuccess(final String response) {
      Log.i("Robin", "onSuccess: " + response);
      UnReadMsg<Integer> unReadMsg = new Gson().fromJson(response,
          new TypeToken<UnReadMsg<Integer>>() {
          }.getType());
      if (unReadMsg != null && (unReadMsg.getCode() == 0 || (
          "成功").equals(unReadMsg.getMsg()))) {
        EventBus.getDefault().post(unReadMsg);
      } else {
        LogUtils.w("获取未读消息失败");
      }
    }

    @Override
    public void onFailure(final OkHttpException e) {
      LogUtils.w("获取未读消息失败");
      e.printStackTrace();
    }
  }

  /**
   * onSuccess fires once the whole chain has finished, and onFailure receives the exception from
   * whichever step stopped it.
   */
  public interface OnAccessTokenListener {
    void onSuccess();

    void onFailure(Exception e);
  }

  /**
   * An OkHttp Callback that moves results onto the main thread through a Handler bound to the main
   * looper. The posted runnables call mListener directly, so a listener must be set before the
   * call completes.
   */
  private class NewJsonCallback implements Callback {
    protected final int NETWORK_ERROR = -1;    //the network relative error code is -1
    protected final String EMPTY_MSG = "发生未知错误!";
    private DisposeDataListener mListener;
    private Handler mHandler;
    /**
     * Written on the OkHttp callback thread and read later inside the posted runnable.
     */
    private int mErrorCode;
    private String mErrorMsg;

    public NewJsonCallback() {
      this(null);
    }

    public NewJsonCallback(final DisposeDataListener listener) {
      this.mListener = listener;
      this.mHandler = new Handler(Looper.getMainLooper());    //callback to main thread
    }

    public DisposeDataListener getListener() {
      return mListener;
    }

    public void setListener(final DisposeDataListener listener) {
      this.mListener = listener;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
      // no response was received; report it as a network error
      this.mErrorCode = NETWORK_ERROR;
      // Connection and DNS failures get the network message and other IO errors get the generic
      // one. Both carry code -1.
      if (e instanceof ConnectException || e instanceof UnknownHostException) {
        this.mErrorMsg = "网络似乎出现了问题";
      } else {
        this.mErrorMsg = "未知错误";
      }
      e.printStackTrace();
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          mListener.onFailure(new OkHttpException(mErrorCode, mErrorMsg));
        }
      });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
      // The body is read here on the callback thread, before posting, because string() performs
      // I/O and a response body can be consumed only once.
      final String result = response.body().string();
      final boolean isSuccess = response.isSuccessful();
      Log.i("Robin", "onResponse: " + result + "," + isSuccess);
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // Success needs both a 2xx status and a non-empty body. For example, a 500 with a body,
          // or a 200 with an empty body, is reported as code -1, the same code as a network
          // failure.
          if (!TextUtils.isEmpty(result) && isSuccess) {
            mListener.onSuccess(result);
          } else {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, EMPTY_MSG));
          }
        }
      });
    }
  }
}
