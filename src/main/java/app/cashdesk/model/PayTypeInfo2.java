/*
 * Pay type info of a pay desk. It holds the quick pay, balance and credit pay channels, the
 * default channel, the number of channels to show and the channel list. It also carries the sub
 * pay type sums, a home page picture and the pay brand. Every field starts as an empty string,
 * zero or a fresh object.
 */
package app.cashdesk.model;

import java.util.ArrayList;

import cashdesk.sdk.model.PayTypeData;
import cashdesk.sdk.model.SubPayTypeSumInfo;

import galtanor.bridge.annotation.field.ModelMarker;

public class PayTypeInfo2  implements ModelMarker{
    public QuickPayInfo quick_pay = new QuickPayInfo();
    public BalanceInfo balance = new BalanceInfo();
    public String default_pay_channel = "";
    public int show_channel_num = 0;
    public ArrayList<String> pay_channels = new ArrayList<>();
    public SubPayTypeSumInfo sub_pay_type_sum_info = new SubPayTypeSumInfo();
    public String home_page_picture_url = "";
    public String pay_brand = "";
    /** The credit (pay-later) channel and its instalment methods. */
    public PayTypeData credit_pay = new PayTypeData();
}
