/*
 * A single shared instance that keeps session tokens, OAuth ids, profile and chat data in the
 * SPUtils store "sp_data". Every getter reads the store again instead of caching. Profile and chat
 * beans are stored as strings and parsed on each read, and when nothing usable is stored the
 * getters fall back to an empty string or 0. Profile setters read the stored bean, change one
 * field, write it back and report a type code to OnUserInfoChangeListener. The login-status
 * listener hears true on the first OAuth save after a clear, and false from clear.
 */
package com.quasavex.assistantphone.usercenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasavex.assistantphone.usercenter.bean.ChatInfoBean;
import com.quasavex.assistantphone.usercenter.bean.LoginInfoBean;
import com.quasavex.assistantphone.usercenter.bean.OauthInfoBean;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

public class UserManager {
  private static final String SP_DATA = "sp_data";
  private OnLoginStatusListener listener;
  private OnUserInfoChangeListener userInfoChangeListener;
  /**
   * Set only while a login-status listener is registered. If setOauthInfoData runs with no
   * listener, the flag stays false, and a listener added later gets true on the next save.
   */
  private boolean isTrueLogin = false;//登录成功只回调一次，清除后重置


  private UserManager() {
  }

  /**
   * INSTANCE is created once, when the holder class is first loaded on this call.
   */
  public static UserManager getInstance() {
    return UserManagerInstance.INSTANCE;
  }

  private static class UserManagerInstance {
    private static final UserManager INSTANCE = new UserManager();
  }

  public interface OnLoginStatusListener {
    void onLoginStatus(boolean isLogin);
  }

  public interface OnUserInfoChangeListener {
    // type: 1 avatar, 2 name, 3 gender, 4 pico coin
    void OnUserInfoChange(int type);
  }

  public void setOnLoginStatusListener(OnLoginStatusListener l) {
    listener = l;
  }

  public void setOnUserInfoChangeListener(OnUserInfoChangeListener l) {
    userInfoChangeListener = l;
  }

  /**
   * Erases every key in sp_data, including the post credentials and tm_not_tip as well as login
   * data. It then reports logged-out before resetting the flag.
   */
  public void clear() {
    SPUtils.getInstance(SP_DATA)
        .clear();
    // isTrueLogin is reset whether or not a listener is registered.
    if (listener != null) {
      listener.onLoginStatus(false);
    }
    isTrueLogin = false;
  }

  public void setAuthorization(String authorization) {
    SPUtils.getInstance(SP_DATA)
        .put("authorization", authorization);
  }

  public String getAuthorization() {
    return SPUtils.getInstance(SP_DATA)
        .getString("authorization", "");
  }

  /**
   * The bean must not be null. isUserLogin needs both the token and the refresh token stored here
   * to be non-empty.
   */
  public void setLoginInfoData(LoginInfoBean loginInfoBean) {
    setToken(loginInfoBean.getToken());
    SPUtils.getInstance(SP_DATA)
        .put("refresh_token", loginInfoBean.getRefreshToken());
  }

  public void setToken(String token) {
    SPUtils.getInstance(SP_DATA)
        .put("token", token);
  }

  /**
   * Stored as toString text, which getUserInfoBean parses back as JSON.
   */
  public void setUserInfoData(UserInfoBean userInfoData) {
    SPUtils.getInstance(SP_DATA)
        .put("user_data", userInfoData.toString());
  }

  public void setChatInfoData(ChatInfoBean chatInfoBean) {
    SPUtils.getInstance(SP_DATA)
        .put("chat_data", chatInfoBean.toString());
  }

  /**
   * Both values are written before the listener fires, so the listener can already read them. For
   * example, the first call after clear gives onLoginStatus(true) and a second call gives nothing.
   */
  public void setOauthInfoData(OauthInfoBean oauthInfoBean) {
    SPUtils.getInstance(SP_DATA)
        .put("open_id", oauthInfoBean.getOpenId());
    SPUtils.getInstance(SP_DATA)
        .put("access_token", oauthInfoBean.getAccessToken());
    if (listener != null) {
      if (!isTrueLogin) {
        listener.onLoginStatus(true);
      }
      isTrueLogin = true;
    }
  }

  public boolean isUserLogin() {
    // Only the two session tokens decide this. The OAuth access token and the profile play no
    // part.
    return (!TextUtils.isEmpty(getToken())) && (!TextUtils.isEmpty(getRefreshToken()));
  }

  public String getToken() {
    return SPUtils.getInstance(SP_DATA)
        .getString("token", "");
  }

  public String getRefreshToken() {
    return SPUtils.getInstance(SP_DATA)
        .getString("refresh_token", "");
  }

  public String getOpenId() {
    return SPUtils.getInstance(SP_DATA)
        .getString("open_id", "");
  }

  public String getAccessToken() {
    return SPUtils.getInstance(SP_DATA)
        .getString("access_token", "");
  }

  /**
   * A missing or unparsable entry comes back as null because the catch swallows the parse error.
   * Callers below turn that null into an empty string.
   */
  public ChatInfoBean getChatInfoBean() {
    ChatInfoBean chatInfoBean = null;
    try {
      String json = SPUtils.getInstance(SP_DATA)
          .getString("chat_data", "");
      chatInfoBean = GsonUtils.fromJson(json, ChatInfoBean.class);
    } catch (Exception e) {
      chatInfoBean = null;
    }
    return chatInfoBean;
  }

  /**
   * The stored id is lower-cased on every read, and the stored value itself is left unchanged.
   */
  public String getUserId() {
    ChatInfoBean chatInfoBean = getChatInfoBean();
    if (chatInfoBean == null) {
      return "";
    } else {
      return chatInfoBean.getUserId()
          .toLowerCase();
    }
  }

  public String getRoomId() {
    ChatInfoBean chatInfoBean = getChatInfoBean();
    if (chatInfoBean == null) {
      return "";
    } else {
      return chatInfoBean.getRoomId();
    }
  }

  public void emptyRoomId() {
    // Changes the freshly parsed copy and writes it back, so the stored room id is cleared.
    ChatInfoBean chatInfoBean = getChatInfoBean();
    if (chatInfoBean != null) {
      chatInfoBean.emptyRoomId();
      setChatInfoData(chatInfoBean);
    }
  }

  public String getRoomCreator(String teamAction) {
    ChatInfoBean chatInfoBean = getChatInfoBean();
    if (chatInfoBean == null) {
      return "";
    } else {
      return chatInfoBean.getRoomCreator(teamAction);
    }
  }

  public UserInfoBean getUserInfoBean() {
    UserInfoBean userInfoBean = null;
    try {
      String json = SPUtils.getInstance(SP_DATA)
          .getString("user_data", "");
      userInfoBean = GsonUtils.fromJson(json, UserInfoBean.class);
    } catch (Exception e) {
      userInfoBean = null;
    }
    return userInfoBean;
  }

  public String getUniqueId() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean == null) {
      return "";
    } else {
      return userInfoBean.getUniqueId();
    }
  }

  public String getAvatar() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean == null) {
      return "";
    } else {
      return userInfoBean.getAvatar();
    }
  }

  public String getNickname() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean == null) {
      return "";
    } else {
      return userInfoBean.getUsername();
    }
  }

  /**
   * Maps "female" and "male" to display labels, and every other value to the unset label. For
   * example, with no stored profile getGender returns "", which gives "未设置".
   */
  public String getSex() {
    String gender = getGender();
    String str;
    if (gender.equals("female")) {
      str = "女";
    } else if (gender.equals("male")) {
      str = "男";
    } else {
      str = "未设置";
    }
    return str;
  }

  public String getGender() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean == null) {
      return "";
    } else {
      return userInfoBean.getGender();
    }
  }

  /**
   * Returns 0 when no profile is stored, which is the same value as a real zero balance.
   */
  public int getPicoCoin() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean == null) {
      return 0;
    } else {
      return userInfoBean.getPicoCoin();
    }
  }

  /**
   * Read-modify-write on the stored profile. With no profile stored, nothing is saved and no
   * change is reported. The setters below report codes 2, 3 and 1 in the same way.
   */
  public void setPicoCoin(int picoCoin) {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean != null) {
      userInfoBean.setPicoCoin(picoCoin);
      setUserInfoData(userInfoBean);
      if (userInfoChangeListener != null) {
        userInfoChangeListener.OnUserInfoChange(4);
      }
    }
  }

  public void setNickname(String name) {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean != null) {
      userInfoBean.setUsername(name);
      setUserInfoData(userInfoBean);
      if (userInfoChangeListener != null) {
        userInfoChangeListener.OnUserInfoChange(2);
      }
    }
  }

  public void setGender(String gender) {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean != null) {
      userInfoBean.setGender(gender);
      setUserInfoData(userInfoBean);
      if (userInfoChangeListener != null) {
        userInfoChangeListener.OnUserInfoChange(3);
      }
    }
  }

  public void setAvatar(String avatar) {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean != null) {
      userInfoBean.setAvatar(avatar);
      setUserInfoData(userInfoBean);
      if (userInfoChangeListener != null) {
        userInfoChangeListener.OnUserInfoChange(1);
      }
    }
  }

  public String getPhone() {
    UserInfoBean userInfoBean = getUserInfoBean();
    if (userInfoBean != null) {
      return userInfoBean.getPhone();
    } else {
      return "";
    }
  }

  public void setUid(String uid) {
    SPUtils.getInstance(SP_DATA)
        .put("uid", uid);
  }

  public String getUid() {
    return SPUtils.getInstance(SP_DATA)
        .getString("uid", "");
  }

  /**
   * The flag defaults to false until it is set, and clear resets it.
   */
  public void setTmTip(boolean notTip) {
    SPUtils.getInstance(SP_DATA)
        .put("tm_not_tip", notTip);
  }

  public boolean getTmTip() {
    return SPUtils.getInstance(SP_DATA)
        .getBoolean("tm_not_tip", false);
  }

  /**
   * This key and the two post_access keys below are plain strings in the same store, so clear
   * erases them along with the login data.
   */
  public void putSTS(String sec) {
    SPUtils.getInstance(SP_DATA)
        .put("post_sts", sec);
  }

  public String getSTS() {
    return SPUtils.getInstance(SP_DATA)
        .getString("post_sts", "");
  }

  public void putPostAccessKey(String accessKey) {
    SPUtils.getInstance(SP_DATA)
        .put("post_access_key", accessKey);
  }

  public String getPostAccessKey() {
    return SPUtils.getInstance(SP_DATA)
        .getString("post_access_key", "");
  }

  public void putPostAccessKeySecret(String accessKeySecret) {
    SPUtils.getInstance(SP_DATA)
        .put("post_access_key_secret", accessKeySecret);
  }

  public String getPostAccessKeySecret() {
    return SPUtils.getInstance(SP_DATA)
        .getString("post_access_key_secret", "");
  }

}
