// Stand-in for the pay SDK counter's verify parameters: what the verify flow reads of the order on the counter page,
// taken from the page's checkout data (merchant, trade, process and the pay answer's parser through the app's verify state; buyer here).
package com.android.ttcjpaysdk.thirdparty.counter.activity;

import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.PayInfo;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import d.a.a.a.k.model.ButtonStyleProvider;
import d.a.a.a.k.model.CardStatusProvider;
import d.a.a.a.k.model.TradeInfoProvider;
import d.a.a.a.k.model.UserInfoProvider;
import galtanor.balance.ui.BalanceVerifyState;

public class CounterVerifyState extends BalanceVerifyState
        implements TradeInfoProvider, UserInfoProvider, ButtonStyleProvider, CardStatusProvider, CJPayVerifyProvider.VerifyParams {

    public CounterVerifyState() {
        super(() -> CJPayCheckoutCounterActivity.checkoutData);
        state.responseProvider = this;
        state.userInfoProvider = this;
        state.buttonStyleProvider = this;
        state.cardInactiveChecker = this;
        state.extraProvider = this;
    }

    @Override
    public String getHelpUrl() {
        return "";
    }

    @Override
    public PayInfo getPayInfo() {
        return getData().pay_info;
    }

    @Override
    public AgreementCheckInfo getTradeInfo() {
        return getData().nopwd_guide_info;
    }

    @Override
    public String getCertificateType() {
        return getData().user_info.certificate_type;
    }

    @Override
    public String getMobile() {
        return "";
    }

    @Override
    public String getRealName() {
        return getData().user_info.m_name;
    }

    @Override
    public String getUid() {
        return getData().user_info.uid;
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
