/*
 * On click, opens the activity's schemeUrl through the shared GaltaNorCallBackCenter: the
 * activity-aware opener is used when registered, the app-level opener otherwise, and nothing
 * happens when the URL is null or empty or neither opener is set.
 */
package app.bindcard.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.anim.ClickDebouncer;
import app.tracking.GaltaNorCallBackCenter;

public class SchemeOpenClickListener extends ClickDebouncer {

  public final GaltaNorCardBinActivity activity;

  public SchemeOpenClickListener(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  public void doClick(View view) {
    if (!TextUtils.isEmpty(this.activity.schemeUrl)) {
      if (GaltaNorCallBackCenter.getInstance().activitySchemeOpener != null) {
        GaltaNorCallBackCenter.getInstance().activitySchemeOpener.openScheme(this.activity, this.activity.schemeUrl);
      } else if (GaltaNorCallBackCenter.getInstance().appSchemeOpener != null) {
        GaltaNorCallBackCenter.getInstance().appSchemeOpener.openScheme(this.activity.schemeUrl);
      }

    }
  }
}
