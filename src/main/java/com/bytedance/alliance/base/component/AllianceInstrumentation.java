/*
 * Handles the instrumentation-start callback used as a wake-up path. It first initialises the
 * support context, records the creation time and consumes the first-process flag owned by
 * BaseProvider. It then checks a digest carried in the bundle and passes PassData, a WakeUpLog and
 * timing extras to the wake-up service as an INSTRUMENTATION wake-up. One lazily created instance
 * is shared through getInstance.
 */
package com.bytedance.alliance.base.component;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.alliance.bean.PassData;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.bean.WakeupComponentType;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.push.instrumentation.InstrumentationListener;
import com.ss.android.message.util.ToolUtils;

import org.json.JSONObject;

// 对Alliance的拉活行为做的相关**properties**上报
public class AllianceInstrumentation implements InstrumentationListener {

  private final String TAG = "AllianceInstrumentation";
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private volatile static AllianceInstrumentation instrumentation = null;
  public long mOnCreateTimestamp = -1;

  private AllianceInstrumentation() {
  }

  public static AllianceInstrumentation getInstance() {
    if (instrumentation == null) {
      synchronized (AllianceInstrumentation.class) {
        if (instrumentation == null) {
          instrumentation = new AllianceInstrumentation();
        }
      }
    }

    return instrumentation;
  }

  @Override
  public void onInstrumentationCreate(Context context, Bundle bundle) {
    LoggerHelper.d(TAG, "on Alliance InstrumentationStart");
    AllianceSupport.getSupport().initContext(context);

    mOnCreateTimestamp = ToolUtils.currentTimeMillis();
    // getAndSet consumes the shared flag, so only the first wake-up handled in this process sees
    // true; it is consumed even when the digest check below fails.
    boolean isFirstProcess = BaseProvider.sIsFirstProcess.getAndSet(false);

    String md5 = bundle.getString("md5");

    // The bundle must carry the MD5 hex of the fixed alliance string; a missing or different value
    // ends the callback after an error log, with nothing reported.
    if (md5 == null || !md5.equals(DigestUtils.md5Hex("com.bytedance.push.alliance"))) {
      LoggerHelper.e(TAG, "instrumentation callApplicationOnCreate md5 check not pass, md5 is " + md5);
      return;
    }

    PassData passData = new PassData(bundle);
    WakeUpLog wakeUpLog = new WakeUpLog();
    wakeUpLog.packageName = bundle.getString("source_app_package");
    wakeUpLog.partnerName = bundle.getString("source_app_name");
    wakeUpLog.wakeMethod = "start_instrumentation";
    wakeUpLog.sessionId = passData.sessionId;
    wakeUpLog.componentName = getClass().getName();

    // Errors while filling the extras are swallowed, so the wake-up is still reported with
    // whichever fields were added before the failure.
    JSONObject extraJson = new JSONObject();
    try {
      extraJson.put("extra_on_create_timestamp", mOnCreateTimestamp);
      //对方拉活SDK版本号
      extraJson.put("initiative_alliance_sdk_version_name", passData.initiativeSdkVersionName);
      extraJson.put("initiative_alliance_sdk_version_code", passData.initiativeSdkVersionCode);
    } catch (Throwable ignored) {
    }

    AllianceSupport.getSupport().getWakeUpService().onWakedUp(context, passData, wakeUpLog, isFirstProcess, extraJson, WakeupComponentType.INSTRUMENTATION);
  }
}
