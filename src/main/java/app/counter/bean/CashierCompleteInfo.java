package app.counter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import app.cashdesk.model.TradeInfo;
import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.ResultGuideInfo;
import cashdesk.sdk.model.BioOpenGuide;
import app.data.PayDetails;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * What the finished cashier answers for its result page: the guide to offer and the no-password guide.
 */
public class CashierCompleteInfo implements ModelMarker, Serializable {
    public ResultGuideInfo result_guide_info = new ResultGuideInfo();
    public BioOpenGuide bio_open_guide = new BioOpenGuide();
    public AgreementCheckInfo nopwd_guide_info = new AgreementCheckInfo();
    public TradeInfo trade_info = new TradeInfo();
    public ArrayList<PayDetails.PayInfoItem> pay_info = new ArrayList<>();
    public ArrayList<ContentItem> content_list = new ArrayList<>();
    public ResultPageShowConf result_page_show_conf = new ResultPageShowConf();

    /** A row of the sign-and-pay section: its title and its content. */
    public static class ContentItem implements ModelMarker, Serializable {
        public String sub_title = "";
        public String sub_content = "";
    }

    /** How the result page is shown: a configured text that replaces the status text. */
    public static class ResultPageShowConf implements ModelMarker, Serializable {
        public String result_desc = "";
    }
}
