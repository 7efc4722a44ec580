/*
 * Shared state for coordinating the promotion request with the bank card list request: the start
 * time, the promotion outcome, the stored list response and a one-shot dispatch flag. The
 * listeners and the timer read and write these public fields directly. dispatchResult hands the
 * list to the root view at most once per presenter.
 */
package app.bankcard.presenter;

import android.os.CountDownTimer;

import app.tracking.HostInfo;
import d.a.a.b.r.presenter.BasePresenter;
import pay.sdk.core.base.utils.CJPayBasicUtils;
import pay.sdk.core.biz.bankcard.manage.model.BankCardPromotionModel;
import verify.callback.VerifyPasswordCallback;

import org.json.JSONObject;

public class BankCardPromotionPresenter extends BasePresenter<BankCardPromotionModel, VerifyPasswordCallback> {
    /**
     * This is 5000 ms when HostInfo.environment is 2 and 1000 ms otherwise, and it serves both as
     * the timer length and as the lateness bound in both listeners.
     */
    public final long timeoutMillis = 2 == HostInfo.environment ? 5000L : 1000L; // 营销请求超时时间

    public boolean requesting = false; // 是否正在请求银行卡列表
    public boolean dispatched = false; // 是否已下发
    public int resultCode = -1; // 0-成功，1-失败
    public long requestTime = 0L; // 发起请求时间
    public JSONObject responseJson; // get_bank_list返回
    public final CountDownTimer timeoutTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
        @Override public void onTick(long l) {}

        @Override public void onFinish() {
            if (resultCode != 0) {
                dispatchResult(BankCardPromotionPresenter.this, responseJson);
            }
        }
    };

    public final boolean hasNetwork() {
        if (getContext() == null) {
            return false;
        }
        return CJPayBasicUtils.isNetworkAvailable(getContext());
    }

    public static void dispatchResult(BankCardPromotionPresenter pres, JSONObject data) {
        // Null data neither dispatches nor sets the flag, so if the timer fires before the list
        // arrives, the list listener is left to dispatch it.
        if (data != null && !pres.dispatched) {
            pres.dispatched = true;
            if (pres.getRootView() != null) {
                pres.getRootView().onKeepDialogShown(data, pres.dispatched);
            }
        }
    }
}
