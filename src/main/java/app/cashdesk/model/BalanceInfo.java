package app.cashdesk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The balance pay method; status "1" means it can pay.
 */
public class BalanceInfo implements ModelMarker, Serializable {
    public String status = "";
    public long balance_amount = 0L;
    public String msg = "";
    public String title = "";
    public String icon_url = "";
    public String mark = "";
}
