/*
 * Static entry points that hand each call to a shared service. Pass-through data reads, deletes
 * and frequency-control resets go to the pass-through service from AllianceSupport. Turning off
 * terminate-event reporting goes to the AllianceApiImpl singleton. Activity wake-up is enabled,
 * disabled or triggered through the ActivityWakeUpHelper singleton. The class keeps no state of
 * its own.
 */
package com.bytedance.alliance;

import android.content.Context;

import com.bytedance.alliance.core.AllianceApiImpl;
import com.bytedance.alliance.helper.ActivityWakeUpHelper;
import com.bytedance.alliance.pass.through.PassThroughData;
import com.bytedance.alliance.support.AllianceSupport;

import java.util.List;

public class BDAlliance {

  //拉活回传透传的数据
  public static List<PassThroughData> getPassThroughData(Context context, int maxCount) {
    return AllianceSupport.getSupport().getPassThroughService()
        .getPassThroughData(context, maxCount);
  }

  /**
   * 根据id删除透传数据
   */
  public static void deletePassThroughData(Context context, int id) {
    AllianceSupport.getSupport().getPassThroughService()
        .deletePassThroughData(context, id);
  }

  /**
   * Synchronized on the BDAlliance class, so concurrent callers run this one at a time; the
   * boolean returned is whatever AllianceApiImpl reports.
   */
  public static synchronized boolean disableReportTerminateEvent() {
    return AllianceApiImpl.getInstance().disableReportTerminateEvent();
  }

  public static void disableActivity() {
    ActivityWakeUpHelper.getInstance().setEnableActivityWakeup(false);
  }

  public static void enableActivity() {
    ActivityWakeUpHelper.getInstance().setEnableActivityWakeup(true);
  }

  public static void triggerActivity() {
    ActivityWakeUpHelper.getInstance().triggerActivity();
  }

  //移除请求频率控制
  public static void clearRequestFrequencyControl(Context context) {
    AllianceSupport.getSupport().getPassThroughService().clearRequestFrequencyControl(context);
  }

}
