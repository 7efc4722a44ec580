package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

import java.util.Objects;

import org.json.JSONObject;

import app.bindcard.logger.FourElementsLogger;
import app.keepdialog.holder.QuickFillPhoneView.QuickFillListener;
import app.pay.bindcard.ui.BindCardLogUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards phone quick-fill events from the four-elements page to its logger.
 */
public class FourElementsPhoneAuthCallback implements QuickFillListener {
    public final GaltaNorFourElementsActivity activity;

    public FourElementsPhoneAuthCallback(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.r2().logPhoneAuthShown();
    }

    @Override
    public void onHide() {
        GaltaNorFourElementsActivity activity = this.activity;
        FourElementsLogger logger = activity.r2();
        // Throws NullPointerException if r2() returns null; only the logging below sits inside the
        // try.
        Objects.requireNonNull(logger);
        // Any failure while building or sending the close event is swallowed so logging can never
        // break the page.
        try {
            JSONObject params = BindCardLogUtils.getBindCardBizLogParams();
            Intrinsics.b(params, "GaltaNorBindCardLogUtils.getBindCardBizLogParams()");
            logger.logEvent("wallet_addbcard_page_phoneauth_close", params);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onUseClicked() {
        activity.r2().logPhoneAuthClick();
    }

    @Override
    public void onResult(int i, String str, String str2) {
        GaltaNorFourElementsActivity activity = this.activity;

        activity.r2().logPhoneAuthResult(i, str, str2);
    }

}
