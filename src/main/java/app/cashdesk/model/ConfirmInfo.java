package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

import java.util.ArrayList;

/**
 * The integrated counter's trade query answer: the status code, an error and the trade as the
 * result page shows it (status, amount, pay type and the payment detail rows).
 */
public class ConfirmInfo implements ModelMarker {
    public String code = "";
    public ErrorInfo error = new ErrorInfo();
    public Data data = new Data();

    /** Only "CA0000" counts as an answer. */
    public boolean isResponseOk() {
        return "CA0000".equals(code);
    }

    public static class Data implements ModelMarker {
        public TradeInfo trade_info = new TradeInfo();
        public ArrayList<PaymentDescInfo> payment_desc_infos = new ArrayList<>();
        /** The guide the result page offers after a paid trade ("bio_guide": turn on fingerprint pay). */
        public app.cashier.model.ResultGuideInfo result_guide_info = new app.cashier.model.ResultGuideInfo();
    }

    /** One row of the result's payment details: a name, its value and "1" when it is a discount. */
    public static class PaymentDescInfo implements ModelMarker {
        public String name = "";
        public String desc = "";
        public String color_type = "";
    }
}
