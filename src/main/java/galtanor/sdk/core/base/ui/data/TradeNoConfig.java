package galtanor.sdk.core.base.ui.data;

import cashdesk.sdk.model.RetainInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * Trade numbers a pay flow keeps for its follow-up calls: the merchant's trade number (hashed
 * before a query), the aggregate merchant id and the keep-dialog settings of the order.
 */
public class TradeNoConfig implements ModelMarker {
    public String tradeNoSp = "";
    public String jh_merchant_id = "";
    public RetainInfo retain_info = new RetainInfo();
}
