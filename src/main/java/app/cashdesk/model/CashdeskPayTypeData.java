/*
 * Bundles the retain, pay type, user, promotion and merchant data of one pay type. Each part
 * starts as a fresh empty object except retain_info, which starts null.
 */
package app.cashdesk.model;

import cashdesk.sdk.model.RetainInfo;
import cashdesk.sdk.model.UserInfo2;
import galtanor.bridge.annotation.field.ModelMarker;

public class CashdeskPayTypeData  implements ModelMarker{
    public RetainInfo retain_info;
    public PayTypeInfo2 paytype_info = new PayTypeInfo2();
    public UserInfo2 user_info = new UserInfo2();
    public PromotionProcess promotion_process = new PromotionProcess();
    public MerchantInfo merchant_info = new MerchantInfo();
}
