/*
 * Parses the member query response in doInBackground, then in onSuccess records timing and, for an
 * OK result with refresh requested, starts the promotion and bank card list requests. The timeout
 * timer and requestTime are set before either request, so both listeners measure lateness from the
 * same moment. The parsed data goes to the root view in every case, including null or a non-OK
 * code.
 */
package app.bankcard.presenter;

import app.util.CJPayViewUtils;
import app.tracking.HostInfo;
import app.tracking.TimeTracker;
import d.a.a.b.r.presenter.BaseModel;
import app.network.NetworkClient2;
import app.anim.ToastUtils2;
import app.anim.CashierUtils;
import app.util.common.helper.AsyncTaskRunner;
import pay.sdk.core.biz.bankcard.manage.model.BankCardPromotionModel;
import app.bankcard.response.BankCardPageData;
import app.pay.bindcard.ui.RenlatixContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardQueryTask extends AsyncTaskRunner.AsyncTaskBase<Object> {
    public final BankCardPromotionPresenter presenter;
    public final JSONObject requestJson;
    public final boolean needRefresh;

    public BankCardQueryTask(BankCardPromotionPresenter pres, JSONObject reqJson, boolean refresh) {
        presenter = pres;
        requestJson = reqJson;
        needRefresh = refresh;
    }

    // 解析query_pay_member响应
    @Override
    public Object doInBackground() {
        // A null result here skips both requests in onSuccess, but it is still forwarded to the
        // root view.
        return CJPayViewUtils.fromJson(CashierUtils.getResponseJson(requestJson), BankCardPageData.class);
    }

    // query_pay_member数据处理
    @Override public void onSuccess(Object result) {
        BankCardPageData data = (BankCardPageData) result;
        TimeTracker.getSINGLE_INSTANCE().recordSpan(
                TimeTracker.CounterType.START_MY_CARD.getValue(),
                "query_pay_member\u6570\u636e\u8017\u65f6",
                ""
        );
        TimeTracker.getSINGLE_INSTANCE().endScene(TimeTracker.CounterType.START_MY_CARD.getValue(), "");
        // needRefresh comes from MemberInfoListener's showLoading flag, so only those queries
        // start the promotion and list requests.
        if (data != null && data.isResponseOK() && needRefresh) {
            // 1.保存请求时间，开启超时计时器
            presenter.requestTime = System.currentTimeMillis();
            // Because the timer starts first, a promotion reply slower than timeoutMillis leaves
            // resultCode non-zero when the timer fires, and the list is then dispatched without
            // the promotion.
            presenter.timeoutTimer.start();

            // 2.请求营销bank_card
            if (presenter.hasNetwork()) {
                BankCardPromotionListener promotionListener = new BankCardPromotionListener(presenter);
                if (presenter.getModel() != null) {
                    BaseModel model = presenter.getModel();
                    String appVersion = ToastUtils2.getAppVersion(presenter.getContext());
                    JSONObject bizContent = new JSONObject();
                    // A JSONException is swallowed, so bizContent is sent with whatever keys were
                    // added before it.
                    try {
                        bizContent.put("title_place_no", "PP202101041000251153438201");
                        bizContent.put("bankcard_place_no", "PP202204181000251153438205");
                        bizContent.put("aid", HostInfo.aid);
                        bizContent.put("did", HostInfo.did);
                        bizContent.put("app_version", appVersion != null ? appVersion : "");
                        bizContent.put("device_system", "android");
                    } catch (JSONException e) {
                    }
                    String url = CashierUtils.getServerHost() + "/gateway-u";
                    HostInfo hostInfo = RenlatixContext.hostInfo;
                    // Each host value falls back to a new HostInfo's default when
                    // RenlatixContext.hostInfo is null, and the field is re-read for each value.
                    String merchantId = (hostInfo == null ? new HostInfo() : hostInfo).merchantId;
                    hostInfo = RenlatixContext.hostInfo;
                    String appId = (hostInfo == null ? new HostInfo() : hostInfo).appId;
                    hostInfo = RenlatixContext.hostInfo;
                    HashMap<String, String> extraHeaderMap = (hostInfo == null ? new HostInfo() : hostInfo).extraHeaderMap;
                    // The promotion request is posted to the server host plus /gateway-u, with the
                    // method name, the bizContent JSON, appId and merchantId as parameters, and
                    // its result goes to BankCardPromotionListener.
                    model.track(NetworkClient2.post(url,
                            CashierUtils.buildRequestParams("bytepay.promotion_put.bank_card_management", bizContent.toString(), appId,
                                    merchantId), CashierUtils.buildHeaders(extraHeaderMap), promotionListener));
                }
            } else {
                // Without a network the promotion counts as failed straight away, which the list
                // listener treats as a signal to dispatch immediately.
                presenter.resultCode = 1;
            }

            // 3.请求银行卡列表
            if (presenter.hasNetwork()) {
                // requesting stops a second list request while one is in flight, and
                // BankCardProductListListener clears it in both callbacks.
                if (!presenter.requesting) {
                    BankCardProductListListener productListListener = new BankCardProductListListener(presenter);
                    if (presenter.getModel() != null) {
                        BankCardPromotionModel model = presenter.getModel();
                        JSONObject params = new JSONObject();
                        JSONObject exts = new JSONObject();
                        try {
                            params.put("exts", exts);
                        } catch (JSONException e) {
                        }
                        model.sendRequest(productListListener, params, "bytepay.member_product.get_bank_list", true);
                        // The flag is set only when a model existed and the request was sent.
                        presenter.requesting = true;
                    }
                }
            } else {
                // No list request is sent without a network, so the in-flight flag is cleared.
                presenter.requesting = false;
            }
        }
        if (presenter.getRootView() != null) {
            presenter.getRootView().onPasswordResult(data, needRefresh);
        }
    }
}
