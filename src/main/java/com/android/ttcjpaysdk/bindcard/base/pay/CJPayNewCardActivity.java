package com.android.ttcjpaysdk.bindcard.base.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;

import java.io.Serializable;
import java.util.LinkedHashSet;

import app.anim.CashierUtils;
import app.cashier.model2.RenlaTixCardList;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;
import app.util.CJPayViewUtils;
import org.json.JSONException;
import org.json.JSONObject;
import pay.result.PayResultHandlerFactory;

/**
 * Pays the order with the card just bound (opened by the bind-card SMS page with the sign order's pay params) and hands the
 * pay server's answer to the result handler its code names.
 */
@CJPayRouter("/basebind/GaltaNorNewCardActivity")
public class CJPayNewCardActivity extends BaseActivity {

    /** The checks the payment went through (face, ID upload), reported as the result's check list. */
    public LinkedHashSet<String> viewCache = new LinkedHashSet<>();

    public void addCheckType(String checkType) {
        viewCache.add(checkType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("param_pay_new_card");
        JSONObject payParams;
        try {
            payParams = new JSONObject(extra == null ? "{}" : extra.toString());
        } catch (JSONException e) {
            payParams = new JSONObject();
        }
        payNewCard(payParams);
    }

    private void payNewCard(final JSONObject payParams) {
        HostInfo hostInfo = RenlatixContext.hostInfo;
        String appId = hostInfo == null ? "" : hostInfo.appId;
        String merchantId = hostInfo == null ? "" : hostInfo.merchantId;
        NetworkClient2.post(CashierUtils.getRequestUrl("bytepay.cashdesk.pay_new_card", 2),
                CashierUtils.getRequestParams("bytepay.cashdesk.pay_new_card", payParams.toString(), appId, merchantId),
                CashierUtils.getRequestHeaders(null), new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onPayResult(CashierUtils.getResponseJson(response), payParams);
                    }

                    @Override
                    public void onError(JSONObject response) {
                        onPayResult(response == null ? new JSONObject() : response, payParams);
                    }
                });
    }

    private void onPayResult(JSONObject response, JSONObject payParams) {
        if (isFinishing()) {
            return;
        }
        RenlaTixCardList bean = CJPayViewUtils.fromJson(response, RenlaTixCardList.class);
        bean.payParams = payParams;
        PayResultHandlerFactory.createHandler(this, TextUtils.isEmpty(bean.code) ? "" : bean.code).handleResult(bean, response);
    }
}
