/*
 * Handles the reply to a pre-trade request by parsing the body on the main looper into a
 * CheckoutData and storing it in CardListModel.cashDeskResponse. A code of CD000000 opens the card
 * list activity with the request's action, request code, app, merchant, order, process info and
 * card list. Any other code shows the server message, notifies the callback and queues an error
 * report. Transport errors, an error_code key, a missing response key or a null response object
 * all go through CashierUtils.showErrorAndNotify with no message. Every delivered response also
 * schedules a CallbackDelayTask 400 ms later.
 */
package cashdesk.cardlist.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import app.cashdesk.model.BalanceInfo;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.sdk.model.DiscountInfo;
import app.cashdesk.model.MerchantInfo;
import cashdesk.sdk.model.ProcessInfo;
import cashdesk.sdk.model.ResultPageConfig;
import cashdesk.sdk.model.UserInfo2;
import cashdesk.cardlist.model.CardListModel;
import pay.report.ErrorReportTask;

import app.anim.AsyncExecutors;
import app.anim.CashierUtils;
import app.network.JsonResponseListener;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreTradeRequestCallback implements JsonResponseListener {
    public final Activity activity;
    public final ICJPayServiceCallBack callBack;
    public final int actionType;
    public final int requestCode;
    public final String appId;
    public final String merchantId;
    public final String orderNo;
    /**
     * Raw list handed unchanged to the card list activity on success.
     */
    public final ArrayList cardList;

    /**
     * Captures what the success path needs to open the card list activity and what the error paths
     * need to report back.
     */
    public PreTradeRequestCallback(Activity activity, ICJPayServiceCallBack callBack, int action, int request, String appId, String merchantId, String orderNo, ArrayList cardList) {
        this.activity = activity;
        this.callBack = callBack;
        this.actionType = action;
        this.requestCode = request;
        this.appId = appId;
        this.merchantId = merchantId;
        this.orderNo = orderNo;
        this.cardList = cardList;
    }

    @Override // app.network.JsonResponseListener
    public void onError(JSONObject error) {
        CashierUtils.showErrorAndNotify(this.activity, null, this.callBack);
    }

    @Override // app.network.JsonResponseListener
    public void onResponse(final JSONObject json) {
        // Parsing, the shared-state write and the UI calls all run on the main looper through this
        // posted Runnable; it is posted before the delayed task below, so it runs first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                JSONArray discountBanks;
                JSONArray cards;
                PreTradeRequestCallback preTradeRequestCallback = PreTradeRequestCallback.this;
                JSONObject result = json;
                // Checks run in order: an error_code key, then a missing response key, then a
                // response value that is null or not an object (the final else). Each ends in the
                // same error path with no message.
                if (result.has("error_code")) {
                    CashierUtils.showErrorAndNotify(preTradeRequestCallback.activity, null, preTradeRequestCallback.callBack);
                } else if (!result.has("response")) {
                    CashierUtils.showErrorAndNotify(preTradeRequestCallback.activity, null, preTradeRequestCallback.callBack);
                } else {
                    JSONObject responseJson = result.optJSONObject("response");
                    if (responseJson != null) {
                        // Each section below is read only when present, and absent sections leave
                        // the matching CheckoutData fields as they are. cashdesk_show_conf and
                        // paytype_info are written into field by field without being created here.
                        CheckoutData cashDeskResponse = new CheckoutData();
                        JSONObject showConf = responseJson.optJSONObject("cashdesk_show_conf");
                        if (showConf != null) {
                            // Plain values use optString, optBoolean, optLong and optInt, so
                            // missing keys give empty, false or zero instead of throwing.
                            cashDeskResponse.cashdesk_show_conf.confirm_btn_desc = showConf.optString("confirm_btn_desc");
                            cashDeskResponse.cashdesk_show_conf.whether_show_left_time = showConf.optBoolean("whether_show_left_time");
                            cashDeskResponse.cashdesk_show_conf.left_time = showConf.optLong("left_time");
                            cashDeskResponse.cashdesk_show_conf.show_style = showConf.optInt("show_style");
                            JSONObject agreementJson = showConf.optJSONObject("user_agreement");
                            if (agreementJson != null) {
                                cashDeskResponse.cashdesk_show_conf.user_agreement = CJPayViewUtils.fromJson(agreementJson.toString(), CJPayUserAgreement.class);
                            }
                            // theme arrives as a string holding JSON rather than a nested object,
                            // so it is parsed separately. If the string is not valid JSON, the
                            // exception is swallowed, the theme fields keep their values, and the
                            // rest of the response still loads.
                            String themeString = showConf.optString("theme");
                            if (!TextUtils.isEmpty(themeString)) {
                                try {
                                    JSONObject theme = new JSONObject(themeString);
                                    cashDeskResponse.cashdesk_show_conf.theme.button_color = theme.optString("button_color");
                                    cashDeskResponse.cashdesk_show_conf.theme.font_color = theme.optString("font_color");
                                    cashDeskResponse.cashdesk_show_conf.theme.button_shape = theme.optString("button_shape");
                                    cashDeskResponse.cashdesk_show_conf.theme.amount_color = theme.optString("amount_color");
                                    cashDeskResponse.cashdesk_show_conf.theme.pay_type_msg_color = theme.optString("pay_type_msg_color");
                                    cashDeskResponse.cashdesk_show_conf.theme.pay_type_mark_style = theme.optString("pay_type_mark_style");
                                    cashDeskResponse.cashdesk_show_conf.theme.pay_type_mark_color = theme.optString("pay_type_mark_color");
                                    cashDeskResponse.cashdesk_show_conf.theme.pay_type_mark_shape = theme.optString("pay_type_mark_shape");
                                    cashDeskResponse.cashdesk_show_conf.theme.trade_name_color = theme.optString("trade_name_color");
                                } catch (JSONException unused) {
                                }
                            }
                        }
                        // merchant_info, process_info, user_info, discount_info and
                        // result_page_show_conf are each mapped whole from their JSON text with
                        // CJPayViewUtils.fromJson.
                        JSONObject merchantJson = responseJson.optJSONObject("merchant_info");
                        if (merchantJson != null) {
                            cashDeskResponse.merchant_info = CJPayViewUtils.fromJson(merchantJson.toString(), MerchantInfo.class);
                        }
                        JSONObject payTypeJson = responseJson.optJSONObject("paytype_info");
                        if (payTypeJson != null) {
                            JSONObject balanceJson = payTypeJson.optJSONObject("balance");
                            if (balanceJson != null) {
                                cashDeskResponse.paytype_info.balance = CJPayViewUtils.fromJson(balanceJson.toString(), BalanceInfo.class);
                            }
                            JSONObject quickPayJson = payTypeJson.optJSONObject("quick_pay");
                            // Each array element is parsed into a BankCardInfo by
                            // CashierUtils.parseBankCardInfo; null elements are skipped and order
                            // is kept.
                            if (quickPayJson != null && (cards = quickPayJson.optJSONArray("cards")) != null) {
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject cardJson = (JSONObject) cards.opt(i);
                                    if (cardJson != null) {
                                        cashDeskResponse.paytype_info.quick_pay.cards.add(CashierUtils.parseBankCardInfo(cardJson));
                                    }
                                }
                            }
                            // discount_banks goes through the same parser as cards but into its
                            // own list.
                            if (!(quickPayJson == null || (discountBanks = quickPayJson.optJSONArray("discount_banks")) == null)) {
                                for (int i = 0; i < discountBanks.length(); i++) {
                                    JSONObject bankJson = (JSONObject) discountBanks.opt(i);
                                    if (bankJson != null) {
                                        cashDeskResponse.paytype_info.quick_pay.discount_banks.add(CashierUtils.parseBankCardInfo(bankJson));
                                    }
                                }
                            }
                            // The quick_pay scalar fields are read in one place after both arrays;
                            // a missing quick_pay object leaves all of them unset.
                            if (quickPayJson != null) {
                                cashDeskResponse.paytype_info.quick_pay.mark = quickPayJson.optString("mark");
                                cashDeskResponse.paytype_info.quick_pay.msg = quickPayJson.optString("msg");
                                cashDeskResponse.paytype_info.quick_pay.status = quickPayJson.optString("status");
                                cashDeskResponse.paytype_info.quick_pay.enable_bind_card = quickPayJson.optString("enable_bind_card");
                                cashDeskResponse.paytype_info.quick_pay.enable_bind_card_msg = quickPayJson.optString("enable_bind_card_msg");
                                cashDeskResponse.paytype_info.quick_pay.discount_bind_card_msg = quickPayJson.optString("discount_bind_card_msg");
                                cashDeskResponse.paytype_info.quick_pay.tt_mark = quickPayJson.optString("tt_mark");
                                cashDeskResponse.paytype_info.quick_pay.tt_title = quickPayJson.optString("tt_title");
                                cashDeskResponse.paytype_info.quick_pay.tt_sub_title = quickPayJson.optString("tt_sub_title");
                                cashDeskResponse.paytype_info.quick_pay.tt_icon_url = quickPayJson.optString("tt_icon_url");
                            }
                            // default_pay_channel and show_channel_num are read only when
                            // paytype_info exists.
                            cashDeskResponse.paytype_info.default_pay_channel = payTypeJson.optString("default_pay_channel");
                            JSONArray payChannels = payTypeJson.optJSONArray("pay_channels");
                            if (payChannels != null) {
                                // Only the values balance and quickpay are copied; any other
                                // channel name is dropped, and a repeated name is added again.
                                // Example: [balance, wallet, quickpay] yields [balance, quickpay].
                                for (int i = 0; i < payChannels.length(); i++) {
                                    if ("balance".equals(payChannels.optString(i))) {
                                        cashDeskResponse.paytype_info.pay_channels.add("balance");
                                    } else if ("quickpay".equals(payChannels.optString(i))) {
                                        cashDeskResponse.paytype_info.pay_channels.add("quickpay");
                                    }
                                }
                            }
                            cashDeskResponse.paytype_info.show_channel_num = payTypeJson.optInt("show_channel_num");
                        }
                        JSONObject processJson = responseJson.optJSONObject("process_info");
                        if (processJson != null) {
                            cashDeskResponse.process_info = CJPayViewUtils.fromJson(processJson.toString(), ProcessInfo.class);
                        }
                        JSONObject userJson = responseJson.optJSONObject("user_info");
                        if (userJson != null) {
                            cashDeskResponse.user_info = CJPayViewUtils.fromJson(userJson.toString(), UserInfo2.class);
                        }
                        JSONObject discountJson = responseJson.optJSONObject("discount_info");
                        if (discountJson != null) {
                            cashDeskResponse.discount_info = CJPayViewUtils.fromJson(discountJson.toString(), DiscountInfo.class);
                        }
                        JSONObject resultPageJson = responseJson.optJSONObject("result_page_show_conf");
                        if (resultPageJson != null) {
                            cashDeskResponse.result_page_show_conf = CJPayViewUtils.fromJson(resultPageJson.toString(), ResultPageConfig.class);
                        }
                        // optString returns an empty string for a missing key, so an absent code
                        // fails the success check below.
                        cashDeskResponse.code = responseJson.optString("code");
                        cashDeskResponse.msg = responseJson.optString("msg");
                        // Stored before the code check, so even a failed response replaces the
                        // shared value that the card list screen and add-card handler read.
                        CardListModel.cashDeskResponse = cashDeskResponse;
                        // CD000000 is the only code treated as success.
                        if (!"CD000000".equals(cashDeskResponse.code)) {
                            Activity activity = preTradeRequestCallback.activity;
                            CashierUtils.showErrorAndNotify(activity, CardListModel.cashDeskResponse.msg, preTradeRequestCallback.callBack);
                            CheckoutData failedResponse = CardListModel.cashDeskResponse;
                            String code = failedResponse.code;
                            String msg = failedResponse.msg;
                            // Both reporting calls get the same method name, code and msg; the
                            // report task is handed to the AsyncExecutors executor instead of
                            // running inline.
                            TextHelper.checkFourPairs("bytepay.cashdesk.pre_trade", "method", code, "code", msg, "msg", "", "ext");
                            AsyncExecutors executors = AsyncExecutors.INSTANCE;
                            ErrorReportTask task = TextHelper.createReportTask("bytepay.cashdesk.pre_trade", code, msg, "", "runnable");
                            executors.getExecutor().execute(task);
                        } else {
                            JSONObject processInfo = CardListModel.cashDeskResponse.process_info.toJson();
                            // A null JSON form of process_info is sent as an empty string, so the
                            // activity always receives a string.
                            String processInfoString = processInfo != null ? processInfo.toString() : "";
                            CashierUtils.openCardListActivity(preTradeRequestCallback.activity, preTradeRequestCallback.actionType, preTradeRequestCallback.requestCode, preTradeRequestCallback.appId, preTradeRequestCallback.merchantId, preTradeRequestCallback.orderNo, processInfoString, preTradeRequestCallback.cardList);
                        }
                    } else {
                        CashierUtils.showErrorAndNotify(preTradeRequestCallback.activity, null, preTradeRequestCallback.callBack);
                    }
                }
            }
        });
        // Scheduled on every delivered response, whatever the parse outcome, so the callback later
        // gets the result "1" unless the activity is finishing by then.
        Activity activity = this.activity;
        ICJPayServiceCallBack iGaltaNorServiceCallBack = this.callBack;
        new Handler(Looper.getMainLooper()).postDelayed(new CallbackDelayTask(activity, iGaltaNorServiceCallBack), 400L);
    }
}
