/*
 * Click handler for the fitness activation entry. It logs an analytics event with the fragment's
 * activation status and whether a network is available. It then opens the sport center for a
 * logged-in user, or starts the login flow with a SportLoginListener for the same fragment.
 */
package app.sport.login;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.quasavex.assistant.sport.SimpleSportFragment;

import app.core2.AnalyticsLogger;
import app.core2.UserSession;
import app.network.util.NetworkUtils2;
import app.sport.status.ActivationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class FitActivationClickListener implements View.OnClickListener {

  public final SimpleSportFragment fragment;

  public FitActivationClickListener(SimpleSportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    SimpleSportFragment fragment = this.fragment;
    ActivationStatus currentStatus = fragment.getState();
    boolean isNetworkConnected = NetworkUtils2.isNetworkAvailable(fragment.getContext());

    // 上报
    JSONObject eventMap = new JSONObject();
    try {
      // The enum is stored as an object, and its toString gives the lowercase value, such as
      // no_activation.
      eventMap.put("current_status", currentStatus);
      eventMap.put("is_have_network", isNetworkConnected ? 1 : 0);
    } catch (JSONException e) {
      // A JSON failure is only printed, and the event is still logged with whatever fields were
      // added.
      e.printStackTrace();
    }
    AnalyticsLogger.logEvent("click_mine_fit_activation", eventMap);

    if (UserSession.isUserLogin()) {
      fragment.openSportCenter();
    } else {
      ServiceManager.getService(IServiceLogin.class).startLogin(new SportLoginListener(fragment));
    }
  }
}
