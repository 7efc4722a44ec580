/*
 * Logs the phone-number quick-fill prompt of the card-bin page. onShown, onHide and onUseClicked
 * each send one named event through the presenter returned by x2(), while onResult builds a
 * parameter object from the presenter's common params plus bank type, bank name, type, result and
 * error details and sends it through BindCardLogUtils.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import java.util.Objects;

import org.json.JSONObject;

import app.bindcard.presenter.CardBinPresenter;
import bindcard.model.BankCardData;
import app.keepdialog.holder.QuickFillPhoneView.QuickFillListener;
import app.pay.bindcard.model.BankInfo;
import app.pay.bindcard.ui.BindCardLogUtils;
import kotlin.jvm.internal.Intrinsics;

public class CardBinPhoneAuthCallback implements QuickFillListener {
    public final GaltaNorCardBinActivity activity;

    public CardBinPhoneAuthCallback(GaltaNorCardBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        GaltaNorCardBinActivity activity = this.activity;
        activity.x2().logEvent("wallet_addbcard_page_phoneauth_imp");
    }

    @Override
    public void onHide() {
        GaltaNorCardBinActivity activity = this.activity;
        activity.x2().logEvent("wallet_addbcard_page_phoneauth_close");
    }

    @Override
    public void onUseClicked() {
        GaltaNorCardBinActivity activity = this.activity;
        activity.x2().logEvent("wallet_addbcard_page_phoneauth_click");
    }

    @Override
    public void onResult(int result, String code, String msg) {
        GaltaNorCardBinActivity activity = this.activity;
        CardBinPresenter logger = activity.x2();
        // These checks sit outside the try, so a null presenter, code or msg throws to the caller
        // instead of being dropped.
        Objects.requireNonNull(logger);
        Intrinsics.checkNotNullParameter(code, "errorCode");
        Intrinsics.checkNotNullParameter(msg, "errorMessage");
        // Any exception while building or sending, including a JSONException from put, is caught
        // and ignored, so a logging failure does not reach the caller.
        try {
            JSONObject params = logger.getCommonParams();
            BankCardData cardInfo = logger.bankCardData;
            BankInfo bankInfo;
            // When bankCardData or its bank_info is missing the value is null, and JSONObject.put
            // with null removes the key, so the event is sent without bank_type or bank_name.
            params.put("bank_type", (cardInfo == null || (bankInfo = cardInfo.bank_info) == null) ? null : bankInfo.getCardTypeStr(activity));
            BankCardData cardInfo2 = logger.bankCardData;
            params.put("bank_name", (cardInfo2 == null || (bankInfo = cardInfo2.bank_info) == null) ? null : bankInfo.bank_name);
            params.put("type", logger.getType());
            params.put("result", result);
            params.put("error_code", code);
            params.put("error_message", msg);
            BindCardLogUtils.onEvent("wallet_addbcard_page_phoneauth_result", params);
        } catch (Exception unused) {
        }
    }
}
