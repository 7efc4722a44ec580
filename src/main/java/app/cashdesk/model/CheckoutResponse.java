package app.cashdesk.model;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The integrated counter's checkout (trade create) answer: status code, error, next process and
 * the checkout data the counter shows.
 */
public class CheckoutResponse implements ModelMarker {
    public String code = "";
    public ErrorInfo error = new ErrorInfo();
    public String process = "";
    public String source = "";
    public String typecnt = "";
    public CheckoutData data = new CheckoutData();

    public boolean isResponseOk() {
        return !TextUtils.isEmpty(code) && "CA0000".equals(code);
    }

    /** How many pay methods the first page shows: show_num when set, else all of them. */
    public int getPayItemsShowNum() {
        if (data == null) {
            return 0;
        }
        return data.show_num > 0 ? data.show_num : data.paytype_items.size();
    }
}
