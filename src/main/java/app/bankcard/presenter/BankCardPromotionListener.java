/*
 * Records the promotion request's outcome in presenter.resultCode for the list listener and the
 * timeout timer. The value is 0 only when an OK response carries at least one bank activity, and 1
 * for an error, a late reply, an unparsed body or an empty list. Success also passes the parsed
 * info to the root view, and a non-OK code is submitted as an error report task to a shared
 * executor, with its code and message.
 */
package app.bankcard.presenter;

import app.util.CJPayViewUtils;
import app.util.text.TextHelper;
import app.network.JsonResponseListener;
import app.anim.AsyncExecutors;
import app.bankcard.response.MarketingBankCardInfo;
import pay.report.ErrorReportTask;

import org.json.JSONObject;

public class BankCardPromotionListener implements JsonResponseListener {
    public final BankCardPromotionPresenter presenter;

    public BankCardPromotionListener(BankCardPromotionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onError(JSONObject error) {
        presenter.resultCode = 1;
    }

    @Override public void onResponse(JSONObject data) {
        // A reply that arrives after the timeout counts as a failure, because by then the timer
        // may already have dispatched the list without the promotion.
        if (System.currentTimeMillis() - presenter.requestTime > presenter.timeoutMillis) {
            presenter.resultCode = 1;
            return;
        }
        MarketingBankCardInfo info = CJPayViewUtils.fromJson(data.optJSONObject("response"), MarketingBankCardInfo.class);
        if (info != null) {
            if (info.isResponseOK() && !info.bank_card_activity_info.bank_activity_list.isEmpty()) {
                presenter.resultCode = 0;
                if (presenter.getRootView() != null) {
                    presenter.getRootView().onSceneChanged(info);
                }
            } else {
                presenter.resultCode = 1;
                if (!info.isResponseOK()) {
                    // 上报接口错误
                    String errorCode = info.code;
                    String errorMsg = info.msg;
                    TextHelper.checkFourPairs("bytepay.promotion_put.bank_card_management", "method", errorCode, "code", errorMsg, "msg", "", "ext");
                    AsyncExecutors executors = AsyncExecutors.INSTANCE;
                    ErrorReportTask reportTask = TextHelper.createReportTask("bytepay.promotion_put.bank_card_management", errorCode, errorMsg, "", "runnable");
                    executors.getExecutor().execute(reportTask);
                }
            }
        } else {
            presenter.resultCode = 1;
        }
    }
}
