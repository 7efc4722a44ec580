/*
 * Forwards events of the four-elements page's phone quick-fill prompt to the activity's logger.
 * Shown, use-clicked and result go to dedicated logger methods, while hide builds params with
 * BindCardLogUtils.buildParams and logs the close event directly.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import java.util.Objects;

import org.json.JSONObject;

import app.bindcard.log.GaltaNorBindCardLogger;
import app.keepdialog.holder.QuickFillPhoneView.QuickFillListener;
import app.pay.bindcard.ui.BindCardLogUtils;
import kotlin.jvm.internal.Intrinsics;

public class FourElementsPhoneAuthCallback implements QuickFillListener {
    public final GaltaNorFourElementsSafeActivity activity;

    public FourElementsPhoneAuthCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.getLogger().logPhoneAuthShown();
    }

    @Override
    public void onHide() {
        GaltaNorFourElementsSafeActivity activity = this.activity;
        GaltaNorBindCardLogger logger = activity.getLogger();
        // requireNonNull runs outside the try, so a null logger throws; a null from buildParams
        // makes checkNotNullExpressionValue throw inside the try, where it is caught and ignored
        // like any logging error.
        Objects.requireNonNull(logger);
        try {
            JSONObject params = BindCardLogUtils.buildParams();
            Intrinsics.checkNotNullExpressionValue(params, "GaltaNorBindCardLogUtils.buildParams()");
            logger.logEvent("wallet_addbcard_page_phoneauth_close", params);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onUseClicked() {
        activity.getLogger().logPhoneAuthClick();
    }

    /**
     * The result code and both strings are passed on unchanged.
     */
    @Override
    public void onResult(int i, String str, String str2) {
        GaltaNorFourElementsSafeActivity activity = this.activity;

        activity.getLogger().logPhoneAuthResult(i, str, str2);
    }

}
