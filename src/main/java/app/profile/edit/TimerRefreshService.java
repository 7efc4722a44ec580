/*
 * Holds a process-wide singleton whose inner task refreshes account data in the background. Each
 * task run increments its own counter. When the context is present and d.h.a.b.i.f() returns true,
 * the run also stamps the service's lastRunTime. For a logged-in session it then refreshes the
 * forum configuration, fetches identify info with the session token, and requests an OAuth auth
 * code.
 */
package app.profile.edit;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;

import app.util.common.helper.AsyncTaskRunner;

import app.forum.admin.ForumConfig;
import app.identify.ui.IdentifyManager;
import login.oauth.OauthHelper;
import app.core2.UserSession;

import java.util.Objects;

public class TimerRefreshService {

  /**
   * Stays -1 until the first run that passes the check; afterwards it holds the wall-clock
   * milliseconds of the latest such run.
   */
  public long lastRunTime = -1L;

  public AsyncTaskRunner.AsyncTaskBase<Integer> callback;

  /**
   * Private, so the only instance is SingletonHolder.INSTANCE, created when the holder class is
   * first used.
   */
  private TimerRefreshService() {
  }

  public static class SingletonHolder {
    public static final TimerRefreshService INSTANCE = new TimerRefreshService();
  }

  /**
   * Non-static inner class, so each task is bound to the service instance that created it and
   * writes that instance's lastRunTime.
   */
  public class TimerRefreshTask extends AsyncTaskRunner.AsyncTaskBase {

    public final Context appContext;
    public int runCount = 0;

    @Override
    public void onSuccess(Object aVoid) {
      Integer count = (Integer) aVoid;
    }

    public TimerRefreshTask(Context context) {
      // Only the application context is kept, so the task does not hold an activity.
      appContext = context.getApplicationContext();
    }

    @Override
    public Object doInBackground() throws Throwable {
      runCount++;
      Context context = appContext;
      if (context == null) {
        // The count is returned even when nothing was refreshed, so it counts attempts, not
        // refreshes.
        return runCount;
      }
      TimerRefreshService
          timerRefreshService = TimerRefreshService.this;
      Objects.requireNonNull(timerRefreshService);
      if (d.h.a.b.i.f()) {
        Logger.d("TimerRefreshService", "execute task.");
        timerRefreshService.lastRunTime = System.currentTimeMillis();

        String tag = UserSession.TAG;
        UserSession userSession =
            UserSession.SingletonHolder.INSTANCE;
        // Logged-out sessions still update lastRunTime but skip every network refresh.
        if (userSession.isLoggedIn()) {
          ForumConfig.Holder.INSTANCE.refresh();
          String identifyTag = IdentifyManager.TAG;
          IdentifyManager identifyManager = IdentifyManager.SingletonHolder.INSTANCE;
          Context applicationContext = context.getApplicationContext();
          String token = userSession.getToken();
          identifyManager.fetchIdentifyInfo(applicationContext, token, null);

          OauthHelper.requestAuthCode(context.getApplicationContext(), null);
        }
      }
      return runCount;
    }
  }
}
