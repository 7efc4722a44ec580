/*
 * Forwards phone-authorisation events from the quick-fill phone view to the activity's logger,
 * casting it to GaltaNorBindCardLogger on each call. Shown, hidden and result events go to their
 * own logger methods, while the use-button click logs a named event with common params.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import app.bindcard.log.GaltaNorBindCardLogger;
import app.keepdialog.holder.QuickFillPhoneView;
import app.pay.bindcard.ui.BindCardLogUtils;

import org.json.JSONObject;

/**
 * 安全环境下四要素认证页手机号权限认证回调
 */
public class FourElementsSafePhoneAuthCallback implements QuickFillPhoneView.QuickFillListener {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafePhoneAuthCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        ((GaltaNorBindCardLogger) activity.getLogger()).logPhoneAuthHidden();
    }

    @Override
    public void onResult(int type, String msg, String mobile) {
        ((GaltaNorBindCardLogger) activity.getLogger()).logPhoneAuthResult(type, msg, mobile);
    }

    @Override
    public void onShown() {
        ((GaltaNorBindCardLogger) activity.getLogger()).logPhoneAuthShown();
    }

    @Override
    public void onUseClicked() {
        // The cast sits outside the try, so a logger of another type throws here instead of being
        // swallowed.
        GaltaNorBindCardLogger logger = (GaltaNorBindCardLogger) activity.getLogger();
        try {
            JSONObject params = BindCardLogUtils.buildParams();
            // Any exception while building the params or logging the event is dropped.
            logger.onEvent("wallet_addbcard_page_phoneauth_close", params);
        } catch (Exception ignored) {
        }
    }
}
