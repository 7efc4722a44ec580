/*
 * Runs once a card is picked in the card list. It reports the chosen card to the host callback as
 * JSON and sends a click tracking event, then lets the activity continue with l2. The CardItem's
 * fields are copied into the object passed to onCardListResult. Which tracking event is sent
 * depends on whether the activity's model is in withdraw mode. The activity is reached through the
 * adapter listener and is checked for finishing both at the start and before the final l2 call.
 */
package app.cardlist.ui;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService;

import app.tracking.GaltaNorCallBackCenter;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.cardlist.bean.CardItem;
import cashdesk.cardlist.model.CardListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CardListCallbackRunnable implements Runnable {
    public final CardListAdapterListener activityListener;
    public final CardItem cardItem;

    public CardListCallbackRunnable(CardListAdapterListener activityListener, CardItem cardItem) {
        this.activityListener = activityListener;
        this.cardItem = cardItem;
    }

    @Override
    public void run() {
        // If this runs after the activity has begun finishing, everything is skipped, including
        // the host result and the tracking.
        if (activityListener.activity.isFinishing()) return;
        JSONObject params;
        // hand the selected card back to the host as JSON
        if (cardItem != null) {
            // A null card skips the host result, but tracking below still runs. If the service or
            // its callback is missing, the result is dropped without notice.
            ICJPayFrontCardListService service = (ICJPayFrontCardListService) GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
            if (service != null && service.getFrontCardCallBack() != null) {
                ICJPayFrontCardListCallBack callBack = service.getFrontCardCallBack();
                JSONObject cardInfo = new JSONObject();
                // A JSONException stops filling the remaining keys, but the partly filled object
                // is still delivered below.
                try {
                    cardInfo.put("icon_url", cardItem.iconUrl);
                    cardInfo.put("status", cardItem.status);
                    cardInfo.put("title", cardItem.title);
                    cardInfo.put("sub_title", cardItem.subTitle);
                    cardInfo.put("sub_title_icon", cardItem.subTitleIcon);
                    cardInfo.put("mark", cardItem.mark);
                    cardInfo.put("bank_card_id", cardItem.bankCardId);
                    cardInfo.put("bank_name", cardItem.bankName);
                    cardInfo.put("card_no_mask", cardItem.cardNoMask);
                    cardInfo.put("isChecked", cardItem.selected);
                    cardInfo.put("paymentType", cardItem.paymentType);
                    cardInfo.put("need_pwd", cardItem.needPwd);
                    cardInfo.put("need_send_sms", cardItem.needSendSms);
                    cardInfo.put("mobile_mask", cardItem.mobileMask);
                    cardInfo.put("card_level", cardItem.cardLevel);
                    cardInfo.put("tt_mark", cardItem.ttMark);
                    cardInfo.put("tt_title", cardItem.ttTitle);
                    cardInfo.put("tt_sub_title", cardItem.ttSubTitle);
                    cardInfo.put("tt_sub_title_icon", cardItem.ttSubTitleIcon);
                    cardInfo.put("tt_icon_url", cardItem.ttIconUrl);
                    // org.json removes a key when it is put with null, so the delivered object
                    // carries no account entry.
                    cardInfo.put("account", null);
                    cardInfo.put("card_type_name", cardItem.cardTypeName);
                    cardInfo.put("perday_limit", cardItem.perdayLimit);
                    cardInfo.put("perpay_limit", cardItem.perpayLimit);
                    cardInfo.put("withdraw_msg", cardItem.withdrawMsg);
                } catch (JSONException e) {}
                callBack.onCardListResult(cardInfo, 0);
            }
        }
        // Both tracking events need the activity's model. With no model, neither event is sent,
        // but l2 is still reached below.
        CardListModel cardListModel = activityListener.activity.q;
        if (cardListModel != null) {
            if (cardListModel.isWithdrawMode()) {
                // Withdraw mode reads the static checkout response on CardListModel rather than
                // this instance, and sends nothing when it is null.
                CheckoutData cashDeskResponse = CardListModel.cashDeskResponse;
                if (cashDeskResponse != null) {
                    // For example, 3 quick pay cards give card_number 3 and if_quickpay 1, while
                    // an empty list gives 0 and 0.
                    int size = cashDeskResponse.paytype_info.quick_pay.cards.size();
                    try {
                        // The common params fall back to an empty JSON object when the service or
                        // its callback is absent.
                        JSONObject commonParams = null;
                        ICJPayFrontCardListService service = (ICJPayFrontCardListService) GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
                        if (!(service == null || service.getFrontCardCallBack() == null)) {
                            ICJPayFrontCardListCallBack callBack = service.getFrontCardCallBack();
                            commonParams = callBack.getCommonParams();
                        }
                        params = new JSONObject();
                        params.put("type", "可变金额");
                        params.put("account_type", "银行卡");
                        params.put("card_number", size);
                        params.put("version", "普通");
                        params.put("if_quickpay", size > 0 ? 1 : 0);
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_cardselect_click", commonParams == null ? new JSONObject() : commonParams, params);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Outside withdraw mode, bank_name is an empty string when no card was given, and
                // the second params object is sent empty.
                String bankName = cardItem == null ? "" : cardItem.bankName;
                try {
                    JSONObject commonParams = null;
                    ICJPayFrontCardListService service = (ICJPayFrontCardListService) GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
                    if (!(service == null || service.getFrontCardCallBack() == null)) {
                        ICJPayFrontCardListCallBack callBack = service.getFrontCardCallBack();
                        commonParams = callBack.getCommonParams();
                        // bank_name is added only when the callback exists. Otherwise the event
                        // goes out with an empty object and no bank name.
                        commonParams.put("bank_name", bankName);
                    }
                    params = new JSONObject();
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_change_cashier_method_page_click", commonParams == null ? new JSONObject() : commonParams, params);
                } catch (Exception e) {
                }
            }
        }
        // Finishing is checked again, so l2 runs only if the activity is not finishing after the
        // callback and tracking above.
        if (!activityListener.activity.isFinishing()) {
            activityListener.activity.l2();
        }
    }
}
