/*
 * Pay params: ptcode, trade type and a raw data string, plus the ChannelData and a ShareInfo held
 * as qrcode_data.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class PayParams  implements ModelMarker{
    public String ptcode = "";
    public String trade_type = "";
    public String data = "";
    public ChannelData channel_data = new ChannelData();
    public ShareInfo qrcode_data =  new ShareInfo();
}
