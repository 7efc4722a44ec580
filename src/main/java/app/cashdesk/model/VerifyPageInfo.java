package app.cashdesk.model;

import java.io.Serializable;
import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.PayInfo;
import cashdesk.sdk.model.ProcessInfo;
import cashdesk.sdk.model.UserInfo2;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * What the pay-again verify page answers: the refreshed order, user, display settings and pay info of the channel.
 */
public class VerifyPageInfo implements ModelMarker, Serializable {
    public MerchantInfo merchant_info = new MerchantInfo();
    public TradeInfo trade_info = new TradeInfo();
    public UserInfo2 user_info = new UserInfo2();
    public ChannelData.PayShowConf cashdesk_show_conf = new ChannelData.PayShowConf();
    public ChannelData.ResultPageShowConf result_page_show_conf = new ChannelData.ResultPageShowConf();
    public ProcessInfo process_info = new ProcessInfo();
    public AgreementCheckInfo nopwd_guide_info = new AgreementCheckInfo();
    public boolean need_resign_card = false;
    public PayInfo pay_info = new PayInfo();
    public ChannelData.UsedPaytypeInfo used_paytype_info;
    public boolean skip_no_pwd_confirm = false;
}
