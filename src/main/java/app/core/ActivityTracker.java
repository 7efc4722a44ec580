/*
 * Counts activities that are started but not yet stopped, and so tells when the whole app moves
 * between foreground and background. The move to foreground is the first start; it records the
 * time, restarts the periodic refresh tasks, logs entry to the current tab and notifies other
 * components. The move to background is the last stop; it reports the app and tab stay times,
 * cancels the store refresh task and signals the background state. foregroundStartTime is set on
 * the way in and read on the way out. Resume and pause are passed on to a tracking service that is
 * looked up lazily.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.text.TextHelper;
import app.common.error.ErrorReporter;
import app.util.common.helper.AsyncTaskRunner;
import app.profile.edit.TimerRefreshService;
import tracking.stats.PageTrackRecord;
import app.forum.admin.StoreRefreshController;
import app.forum.admin.StoreRefreshTask;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.apilayer.store.IPicoStoreService;
import com.bytedance.quasavex.stargate.StargateManager;

import java.util.concurrent.TimeUnit;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * The nested holder creates the single instance when the class is first used, and the private
   * constructor keeps other instances from being made.
   */
  public static class ActivityTrackerHolder {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
  }

  /**
   * Wall-clock milliseconds at the last move to foreground, reset to 0 in the background; the
   * background path subtracts it to get app_stay.
   */
  public long foregroundStartTime = 0;
  /**
   * Example: A starts (1), B starts (2), A stops (1), so no change is reported; B stops (0), which
   * is the move to background.
   */
  public int startedCount = 0;
  /**
   * Cached service; while the manager returns null it stays null and is looked up again on the
   * next resume or pause.
   */
  public IBdtrackerService bdTracker;

  private ActivityTracker() {
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    startedCount++;
    // Moving between activities keeps the count above zero, so only the first start counts as
    // entering the foreground.
    if (startedCount == 1) {
      // App is on the foreground.
      foregroundStartTime = System.currentTimeMillis();
      Logger.i("PicoActivityLifecycle", "foreground");

      {
        StoreRefreshController controller = StoreRefreshController.Holder.INSTANCE;
        // The field is overwritten next, so any live task is cancelled first to keep its reference
        // from being lost while it still runs.
        if (controller.refreshFuture != null && !controller.refreshFuture.isCanceled()) {
          controller.refreshFuture.cancel();
        }
        controller.refreshFuture = new StoreRefreshTask(controller);
        // The first run comes after one minute and later runs follow every minute.
        AsyncTaskRunner.scheduleFixedRate(AsyncTaskRunner.getScheduler(-4), controller.refreshFuture, 1, 1, TimeUnit.MINUTES);
      }

      {
        TimerRefreshService timerService = TimerRefreshService.SingletonHolder.INSTANCE;
        Context context = LaunchApplication.getInstance();
        if (context != null) {
          long curTime = System.currentTimeMillis();
          long lastTime = timerService.lastRunTime;
          // Schedules when the service has never run (-1), when 600,000 ms have passed since the
          // last run, or when there is no live callback. Example: last run 4 minutes ago with a
          // live callback, so nothing is scheduled.
          if (lastTime == -1 || curTime - lastTime >= 10 * 60 * 1000
              || timerService.callback == null || timerService.callback.isCanceled()) {
            // A missing or cancelled callback is replaced by a new one bound to the application
            // context, and a live one is reused.
            if (timerService.callback == null || timerService.callback.isCanceled()) {
              timerService.callback = timerService.new TimerRefreshTask(context.getApplicationContext());
            }
            // A delay of 0 makes the refresh run at once, then every 10 minutes.
            AsyncTaskRunner.scheduleFixedRate(AsyncTaskRunner.getScheduler(-4), timerService.callback, 0, 10, TimeUnit.MINUTES);
          }
        }
      }

      String tabName = PageTrackRecord.getCategoryName();
      // The tab's start mark is set here, and the stop path reads it back through getTabStartTime
      // to compute stay_tab.
      PageTrackRecord.markTabStart(tabName);

      if (!TextUtils.isEmpty(tabName)) {
        // enter_tab is sent only for a non-empty tab name, with both from_tab and tab_name set to
        // that tab.
        Bundle params = TextHelper.createTwoStringBundle("from_tab", tabName,
            "tab_name", tabName);
        params.putString("pico_device_type",
            ServiceManager.getService(IPicoStoreService.class).getDeviceNameForStoreTab());
        PageTrackRecord.tracker.track("enter_tab", params);
        PageTrackRecord.markTabStart(tabName);
      }

      StargateManager.INSTANCE.onAppForeground();
      ServiceManager.getService(IHmdManageService.class).checkPhoneNotification();
    }
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    if (bdTracker == null) {
      bdTracker = ServiceManager.getService(IBdtrackerService.class);
    }

    if (bdTracker != null) {
      // Class name plus hashCode tells apart two live instances of the same activity class.
      bdTracker.onActivityResume(activity.getClass().getName(), activity.hashCode());
    }
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    if (bdTracker == null) {
      bdTracker = ServiceManager.getService(IBdtrackerService.class);
    }

    if (bdTracker != null) {
      bdTracker.onActivityPaused();
    }
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    startedCount -= 1;
    // Only the stop that brings the count to zero is treated as the app going to the background.
    if (startedCount == 0) {
      // App went to the background.
      Logger.i("PicoActivityLifecycle", "background");
      long _startTime = System.currentTimeMillis();

      ITracker _statsTracker = ServiceManager.getService(ITracker.class);
      Bundle _params = new Bundle();
      _params.putString("app_id", AppInfo.getInstatnce().getAid());
      // Example: foreground at 1,000,000 ms and background at 1,060,000 ms give a stay_time of
      // 60,000.
      _params.putLong("stay_time", _startTime - foregroundStartTime);
      _statsTracker.track("app_stay", _params);

      {
        String tabName = PageTrackRecord.getCategoryName();
        long tabStartTime = PageTrackRecord.getTabStartTime(tabName);
        // stay_tab is skipped when no positive start time is recorded for the tab.
        if (tabStartTime > 0) {
          try {
            // The current time serves as the end of this stay and as the start of the next one.
            PageTrackRecord.startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(tabName)) {
              Bundle params = new Bundle();
              if (!TextUtils.isEmpty(tabName)) {
                params.putString("tab_name", tabName);
              }
              if (tabName.equals("store")) {
                // The device type is added only for the "store" tab.
                params.putString("pico_device_type",
                    ServiceManager.getService(IPicoStoreService.class).getDeviceNameForStoreTab());
              }
              params.putLong("stay_time", PageTrackRecord.startTime - tabStartTime);
              PageTrackRecord.tracker.track("stay_tab", params);
              tabStartTime = PageTrackRecord.startTime;
              if (!tabName.isEmpty()) {
                // Storing now as the tab's new start keeps a later stay_tab from counting the same
                // time twice.
                PageTrackRecord.tabStartTimes.put(tabName, tabStartTime);
              }
            }
          } catch (Throwable t) {
            // Failures in tab reporting are reported and swallowed, so the cancel and background
            // steps below still run.
            ErrorReporter.reportError(t);
          }
        }
      }
      foregroundStartTime = 0;

      {
        StoreRefreshController controller = StoreRefreshController.Holder.INSTANCE;
        if (controller.refreshFuture != null && !controller.refreshFuture.isCanceled()) {
          controller.refreshFuture.cancel();
        }
        // The null field lets the next foreground path create a fresh task.
        controller.refreshFuture = null;
      }

      StargateManager.INSTANCE.onAppBackground();
    }
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }
}
