package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The vouchers a pay method offers, with the label shown beside it.
 */
public class VoucherInfo implements ModelMarker, Serializable {
    public String vouchers_label = "";
    public String bin_voucher_msg = "";
    public ArrayList<Voucher> vouchers = new ArrayList<>();

    public static class Voucher implements ModelMarker, Serializable {
        public String voucher_no = "";
        public String voucher_type = "";
        public long reduce_amount = 0L;
        public String label = "";
        public String front_bank_code = "";
    }
}
