/*
 * Receives the member query response, records its network time span and calls onCancel on the root
 * view. Any response with a response field is then handed to BankCardQueryTask for parsing, while
 * an error goes to the root view's onUpdateParams. showLoading becomes the task's refresh flag, so
 * only loading queries trigger the promotion and list requests.
 */
package app.bankcard.presenter;

import app.tracking.TimeTracker;
import app.network.JsonResponseListener;
import app.util.common.helper.AsyncTaskRunner;

import org.json.JSONObject;

public class MemberInfoListener implements JsonResponseListener {
    public final BankCardPromotionPresenter presenter;
    public final boolean showLoading;

    public MemberInfoListener(BankCardPromotionPresenter presenter, boolean showLoading) {
        this.presenter = presenter;
        this.showLoading = showLoading;
    }

    @Override public void onError(JSONObject error) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onUpdateParams(error);
        }
    }

    @Override public void onResponse(JSONObject data) {
        TimeTracker.getSINGLE_INSTANCE().recordSpan(
                TimeTracker.CounterType.START_MY_CARD.getValue(),
                "query_pay_member\u63a5\u53e3\u8017\u65f6",
                ""
        );
        if (presenter.getRootView() != null) {
            presenter.getRootView().onCancel();
        }
        // 异步解析query_pay_member响应
        if (data != null && data.has("response")) {
            AsyncTaskRunner.execute(new BankCardQueryTask(presenter, data, showLoading));
        }
    }
}
