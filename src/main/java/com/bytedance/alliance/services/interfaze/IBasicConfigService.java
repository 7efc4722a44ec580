package com.bytedance.alliance.services.interfaze;

import android.content.Context;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.keep.INetwork;

public interface IBasicConfigService {
  void init();

  void initContext(Context context);

  String getVersionCode();

  String getUpdateVersionCode();

  String getChannel();

  String getSelfAid();

  void setSelfAid(String aid);

  void trySetSelfAppName(Partner app);

  String getSelfAppName();

  String getDeviceId();

  boolean allowStartOthersProcess();

  void setAllowStartOthersProcess(boolean allowStartOthersProcess);

  boolean isEnableNetReport();

  /**
   * 用于 Alliance 和联运方进行网络交互，例如上报、拉取远端配置，数据加密等功能。
   */
  INetwork getNetwork();

  /**
   * Alliance 内部所有的日志会调用这里的开关来决定是否输出 log。
   */
  boolean isDebugMode();
}
