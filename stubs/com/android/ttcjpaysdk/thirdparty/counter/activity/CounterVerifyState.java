// Stand-in for the pay SDK counter's verify parameters: what the verify flow reads of the order on the counter page
// (merchant, trade, process, buyer, the pay answer's parser), taken from the page's checkout data.
package com.android.ttcjpaysdk.thirdparty.counter.activity;

import org.json.JSONObject;

import app.cashier.bean.TradeConfirmParams;
import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.PayInfo;
import app.pay.sdk.feature.bean.ResponseData;
import app.util.CJPayViewUtils;
import cashdesk.sdk.model.CardSignParams;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import d.a.a.a.k.model.ButtonStyleProvider;
import d.a.a.a.k.model.CardStatusProvider;
import d.a.a.a.k.model.CashdeskRequestInfo;
import d.a.a.a.k.model.CashierState;
import d.a.a.a.k.model.CommonParamsProvider;
import d.a.a.a.k.model.TradeConfirmParser;
import d.a.a.a.k.model.TradeInfoProvider;
import d.a.a.a.k.model.TradeNoConfigProvider;
import d.a.a.a.k.model.TradeQueryInfo;
import d.a.a.a.k.model.UserInfoProvider;
import galtanor.sdk.core.base.ui.data.TradeNoConfig;

public class CounterVerifyState implements CashdeskRequestInfo, TradeQueryInfo, TradeNoConfigProvider, CommonParamsProvider,
        TradeConfirmParser, TradeInfoProvider, UserInfoProvider, ButtonStyleProvider, CardStatusProvider, CJPayVerifyProvider.VerifyParams {

    public final CashierState state = new CashierState();

    public CounterVerifyState() {
        state.merchantInfo = this;
        state.queryInfo = this;
        state.tradeNoProvider = this;
        state.commonParamsProvider = this;
        state.tradeConfirmParser = this;
        state.responseProvider = this;
        state.userInfoProvider = this;
        state.buttonStyleProvider = this;
        state.cardInactiveChecker = this;
        state.extraProvider = this;
    }

    private static CheckoutData data() {
        return CJPayCheckoutCounterActivity.checkoutData != null ? CJPayCheckoutCounterActivity.checkoutData : new CheckoutData();
    }

    @Override
    public String getMerchantId() {
        return data().merchant_info.merchant_id;
    }

    @Override
    public String getAppId() {
        return data().merchant_info.app_id;
    }

    @Override
    public String getTradeNo() {
        return data().trade_info.trade_no;
    }

    @Override
    public String getHelpUrl() {
        return "";
    }

    @Override
    public PayInfo getPayInfo() {
        return data().pay_info;
    }

    @Override
    public CardSignParams getCardSignBizContentParams() {
        return null;
    }

    @Override
    public TradeConfirmParams getTradeConfirmParams() {
        TradeConfirmParams params = new TradeConfirmParams();
        params.trade_no = data().trade_info.trade_no;
        params.out_trade_no = data().trade_info.out_trade_no;
        params.process_info = data().process_info;
        return params;
    }

    @Override
    public ProcessInfo getProcessInfo() {
        return data().process_info;
    }

    @Override
    public HttpRiskInfo getHttpRiskInfo(boolean updateFirst) {
        return new HttpRiskInfo();
    }

    @Override
    public JSONObject getVerifyInfo() {
        return new JSONObject();
    }

    @Override
    public int getQueryResultTimes() {
        return 1;
    }

    @Override
    public TradeNoConfig getTradeNoConfig() {
        return new TradeNoConfig();
    }

    @Override
    public JSONObject getCommonParams() {
        return new JSONObject();
    }

    /** The pay server's answer ({"response": {...}} or the inner object) as the verify steps read it. */
    @Override
    public ResponseData parseTradeConfirmResponse(JSONObject jsonObject) {
        JSONObject response = jsonObject.optJSONObject("response") != null ? jsonObject.optJSONObject("response") : jsonObject;
        ResponseData data = CJPayViewUtils.fromJson(response, ResponseData.class);
        return data != null ? data : new ResponseData();
    }

    @Override
    public AgreementCheckInfo getTradeInfo() {
        return data().nopwd_guide_info;
    }

    @Override
    public String getCertificateType() {
        return data().user_info.certificate_type;
    }

    @Override
    public String getMobile() {
        return "";
    }

    @Override
    public String getRealName() {
        return data().user_info.m_name;
    }

    @Override
    public String getUid() {
        return data().user_info.uid;
    }

    @Override
    public String getButtonColor() {
        return "";
    }

    @Override
    public boolean isCardInactive() {
        return false;
    }
}
