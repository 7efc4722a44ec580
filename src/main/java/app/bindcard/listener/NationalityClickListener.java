/*
 * Opens the nationality picker as an H5 page. It ignores clicks while isVerifyVisible is true,
 * clears input focus, builds a relative URL carrying merchant_id and app_id from
 * RenlatixContext.hostInfo, and starts it through the H5 service looked up from
 * GaltaNorServiceManager, with a title string and converted host info. When no such service is
 * returned, nothing opens.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;
import app.util.text.TextHelper;

public class NationalityClickListener extends ClickDebouncer {

    public final GaltaNorFourElementsSafeActivity activity;

    public NationalityClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        if(GaltaNorFourElementsSafeActivity.isVerifyVisible(activity)) {
            return;
        }
        GaltaNorFourElementsSafeActivity.clearAllInputFocus(activity);


        String merchant_id;
        String app_id = "";

        GaltaNorFourElementsSafeActivity activity = this.activity;
        HostInfo hostInfo = RenlatixContext.hostInfo;
        // A missing hostInfo or a null merchantId gives an empty merchant_id, so the query keeps
        // the key with no value; app_id below follows the same rule.
        if (hostInfo == null || (merchant_id = hostInfo.merchantId) == null) {
            merchant_id = "";
        }
        if (hostInfo != null) {
            String appId = hostInfo.appId;
            if (appId != null) {
                app_id = appId;
            }
        }

        StringBuilder buf = new StringBuilder();

        // The pieces are passed in URL order: path, merchant_id key and value, then the app_id
        // key; appendTwoStrings adds the app_id value and the service and source suffix and
        // returns the URL.
        TextHelper.appendWithPrefix(buf,
                "/cardbind/options/nationality",
                "?merchant_id=",
                merchant_id,
                "&app_id="
        );

        String url = TextHelper.appendTwoStrings(buf,
                app_id,
                "&service=select_nationality&source=sdk"
        );

        ICJPayH5Service iGaltaNorH5Service = (ICJPayH5Service) GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iGaltaNorH5Service != null) {
            // A null hostInfo is replaced by a new HostInfo before conversion, so convert is never
            // given null.
            iGaltaNorH5Service.startH5(new H5ParamBuilder().setContext(activity).setUrl(url).setTitle(activity.getStringRes(activity.getContext(), R.string.cj_pay_select_nationality_title)).setHostInfo(
                    HostInfo.GaltaNorHostInfoUtils.convert(
                        RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo
            )
                ));
        }
    }
}
