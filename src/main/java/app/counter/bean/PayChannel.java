package app.counter.bean;

import java.io.Serializable;

import cashdesk.sdk.model.BankCardInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One pay channel row of the checkout counter (balance, a bound card, add a card, ...), as the
 * method list and the confirm page show and select it.
 */
public class PayChannel implements ModelMarker, Serializable {
    /** Pay type code: "balance", "quickpay", "addspecificcard", "addnormalcard", ... */
    public String payType = "";
    /** Row kind in the method list: "quickpay", "addcard", "addnormalcard", "addspecificcard", ... */
    public String channelType = "";
    public String paymentType = "";
    public String payTypeCode = "";
    public String payId = "";
    public String bankCardId = "";
    public String cardNo = "";
    public String name = "";
    public String title = "";
    public String subTitle = "";
    public String subTitleIcon = "";
    public String iconUrl = "";
    public String recommendText = "";
    public String hint = "";
    public String mergeTitle = "";
    public String mergeSubTitle = "";
    public String mergeIconUrl = "";
    public String mergeRecommendText = "";
    /** "1" while the channel can pay. */
    public String status = "";
    /** "1" when the card must be signed before it pays. */
    public String needSign = "";
    public boolean checked = false;
    public boolean selected = false;
    public boolean showLoading = false;
    public BankCardInfo cardInfo = new BankCardInfo();

    public boolean isAvailable() {
        return "1".equals(status);
    }

    public boolean needsSign() {
        return "1".equals(needSign);
    }

    public boolean isNeedCardSign() {
        return needsSign();
    }
}
