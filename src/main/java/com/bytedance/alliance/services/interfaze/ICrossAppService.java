package com.bytedance.alliance.services.interfaze;

import android.content.Context;

public interface ICrossAppService {

  static final String ACTION_CROSS_APP = ".action.cross.app";

  interface ICrossAppMethodCallBack {

    void onCallback(String callback);
  }

  static final String KEY_SESSION_ID = "session_id";

  static final String KEY_CALL_BACK_ACTION = "callback_action";

  static final String KEY_PACKAGE = "package";

  static final String KEY_METHOD = "method";

  static final String KEY_PARAMS = "params";

  static final String METHOD_NAME_IS_ALIVE = "isAlive";

  static final String METHOD_NAME_IS_ALIVE_CALL_BACK = "isAliveCallback";

  void init(Context context);

  boolean partnerIsAlive(String packageName);

  boolean partnerIsAlive(String packageName, String sessionID);

  void callTargetMethod(String packageName, String method, String params,
      ICrossAppMethodCallBack callBack);

  void callTargetMethod(String packageName, String method, String params, String callbackAction,
      ICrossAppMethodCallBack callBack);

  void callTargetMethod(String packageName, String method, String params, String sessionID,
      String callbackAction,
      ICrossAppMethodCallBack callBack);

}
