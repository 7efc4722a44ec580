package com.android.ttcjpaysdk.thirdparty.verify.provider;

import com.android.ttcjpaysdk.base.service.ICJPayVerifyFastPayResultCallBack;

import org.json.JSONObject;

import app.verify.flow.VerifyManager;
import d.a.a.a.k.model.PayExtraInfo;

/**
 * The verify pages' side of a fast payment: the caller's result callback as the manager's fast-pay
 * provider ({@link a}) and the paying card as the payment's extra info ({@link j}).
 */
public class CJPayVerifyFastPayProvider {

    /** Tells the fast payment's caller how its verify goes. */
    public static class a implements VerifyManager.FastPayProvider {
        public final ICJPayVerifyFastPayResultCallBack val$a;

        public a(ICJPayVerifyFastPayResultCallBack callBack) {
            this.val$a = callBack;
        }

        @Override
        public void onHideLoading(String msg) {
            if (val$a != null) {
                val$a.onHideLoading(msg);
            }
        }

        @Override
        public void onSuccess(JSONObject tradeQueryInfo, boolean closeAll) {
            if (val$a != null) {
                val$a.onSuccess(tradeQueryInfo, closeAll);
            }
        }

        @Override
        public void onFailed(JSONObject result, boolean closeAll) {
            if (val$a != null) {
                val$a.onFailed(result, closeAll);
            }
        }

        /** The user left the verify. */
        public void a() {
            if (val$a != null) {
                val$a.onCancel();
            }
        }

        /** The verify ended without a pay answer (null) or with the given result. */
        public void b(JSONObject result, boolean closeAll) {
            if (val$a == null) {
                return;
            }
            if (result == null) {
                onHideLoading("");
            } else {
                onFailed(result, closeAll);
            }
        }

        /** A confirm request goes out. */
        public void c() {
            if (val$a != null) {
                val$a.onShowLoading();
            }
        }
    }

    /** The card a fast payment pays with. */
    public interface CardInfo {
        String getMobileMask();

        String getBankName();

        String getCardNoMask();

        String getOutTradeNo();

        String getVerifyChannel();

        String getFaceScene();

        String getJumpUrl();
    }

    public static class j implements PayExtraInfo {
        public final CardInfo val$a;

        public j(CardInfo cardInfo) {
            this.val$a = cardInfo;
        }

        /** The page the card's owner is sent to for what the verify asks (upload, bind phone). */
        public String a() {
            return val$a == null ? "" : val$a.getJumpUrl();
        }
    }
}
