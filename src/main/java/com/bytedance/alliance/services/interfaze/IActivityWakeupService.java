package com.bytedance.alliance.services.interfaze;

import com.bytedance.alliance.interfaze.IStartActivityCallback;

public interface IActivityWakeupService {
  void onActivityStartResult(String wakeupTraceId, boolean success, String errMsg);

  void startActivity(String wakeupTraceId, IStartActivityCallback callback);

}
