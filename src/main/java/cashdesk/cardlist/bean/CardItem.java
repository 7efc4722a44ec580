package cashdesk.cardlist.bean;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import java.util.ArrayList;

import cashdesk.sdk.model.CardLabelInfo;

/**
 * One row of the front card list: a bound card or an add-card row, with what the row shows and
 * what is handed back when it is picked.
 */
public class CardItem {
    public String paymentType = "";
    public String bankCardId = "";
    public String bankName = "";
    public String cardTypeName = "";
    public String cardNoMask = "";
    public String iconUrl = "";
    public String status = "";
    public int cardLevel;
    public String title = "";
    public String subTitle = "";
    public String subTitleIcon = "";
    public String recommendText = "";
    public String arriveTime = "";
    public String invalidMessage = "";
    public String description = "";
    public String mark = "";
    public String label = "";
    public boolean selected;
    public String needPwd = "";
    public String needSendSms = "";
    public String mobileMask = "";
    public String perpayLimit = "";
    public String perdayLimit = "";
    public String withdrawMsg = "";
    public String ttTitle = "";
    public String ttMark = "";
    public String ttSubTitle = "";
    public String ttSubTitleIcon = "";
    public String ttIconUrl = "";
    public String ttLabelText = "";
    public CardLabelInfo cardLabelInfo;
    public CardLabelInfo ttLabelInfo;
    public ArrayList<CJPayUserAgreement> userAgreement = new ArrayList<>();

    /** A card can be picked when its status is "1". */
    public boolean isAvailable() {
        return "1".equals(status);
    }
}
