package app.counter.bean;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The trade's result data: the result page's configuration plus the "buy again" block shown after a
 * successful payment.
 */
public class PayResultData extends ConfigModel {
    public SuccessPageInfo pay_success_page_info;

    public static class SuccessPageInfo implements ModelMarker, Serializable {
        public String title = "";
        public String desc = "";
        public String desc_highlight = "";
        public String supplement = "";
    }
}
