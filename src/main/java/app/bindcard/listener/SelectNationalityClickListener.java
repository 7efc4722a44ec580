/*
 * Opens an H5 page for choosing nationality, unless the verify view is showing. It clears focus
 * from all inputs, builds a relative URL carrying merchant and app IDs from
 * RenlatixContext.hostInfo, titles the page with the select-nationality string, attaches converted
 * host info and hands it all to the activity's h5Service; with no h5Service the click only clears
 * focus.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import java.util.Objects;

import app.anim.ClickDebouncer;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;
import app.util.text.TextHelper;

public class SelectNationalityClickListener extends ClickDebouncer {

  public final GaltaNorFourElementsSafeActivity activity;

  public SelectNationalityClickListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void doClick(View view) {
    // While the verify view is visible the click is ignored entirely, including the focus
    // clearing.
    if (!GaltaNorFourElementsSafeActivity.isVerifyVisible(this.activity)) {
      GaltaNorFourElementsSafeActivity.clearAllInputFocus(this.activity);
      GaltaNorFourElementsSafeActivity activity = this.activity;
      if (activity.h5Service != null) {
        H5ParamBuilder builder = new H5ParamBuilder().setContext(activity);
        // Throws when the activity has no presenter, before any URL is built or page opened.
        Objects.requireNonNull(activity.getPresenter());
        HostInfo hostInfo = RenlatixContext.hostInfo;
        String merchantId;
        if (hostInfo != null && hostInfo.merchantId != null) {
          merchantId = hostInfo.merchantId;
        } else {
          merchantId = "";
        }

        String appId;
        if (hostInfo != null && hostInfo.appId != null) {
          appId = hostInfo.appId;
        } else {
          appId = "";
        }

        StringBuilder url = new StringBuilder();
        // The fixed path and query keys wrap the IDs; a missing hostInfo or field contributes an
        // empty value, e.g. merchant_id= with nothing after it.
        TextHelper.appendFourStringsTwo(url, "/cardbind/options/nationality", "?merchant_id=", merchantId, "&app_id=");
        url.append(appId);
        url.append("&service=select_nationality");
        url.append("&source=sdk");

        H5ParamBuilder titledBuilder = builder.setUrl(url.toString()).setTitle(activity.getStringRes(activity
            .getContext(), R.string.cj_pay_select_nationality_title));
        // hostInfo is read again, and a fresh HostInfo stands in when it is null, so convert
        // always receives an object.
        HostInfo currentHostInfo = RenlatixContext.hostInfo;
        if (currentHostInfo == null) {
          currentHostInfo = new HostInfo();
        }

        H5ParamBuilder h5Params = titledBuilder.setHostInfo(HostInfo.GaltaNorHostInfoUtils.convert(currentHostInfo));
        activity.h5Service.startH5(h5Params);
      }
    }
  }
}
