/*
 * Handles a tap on a card-list row. Rows whose paymentType is addspecificcard or addnormalcard
 * start card binding when the shared pre-trade response allows it, and otherwise show a toast with
 * the reason. Any other row becomes the single selected row: the adapter's list is updated and
 * redrawn, and the adapter listener is told on the main looper. The bind rules come from the
 * static CardListModel.cashDeskResponse, so they follow whatever the last pre-trade reply held.
 */
package cashdesk.cardlist.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService;
import com.android.ttcjpaysdk.thirdparty.front.cardlist.adapter.GaltaNorFrontCardListMethodAdapter;
import com.quasavex.assistantphone.R;

import cashdesk.sdk.model.CheckoutData;
import app.cardlist.ui.CardListAdapterListener;
import app.cardlist.ui.CardListCallbackRunnable;
import cashdesk.cardlist.bean.CardItem;
import cashdesk.cardlist.model.CardListModel;
import cashdesk.cardlist.request.EventTrackerKt;

import app.tracking.GaltaNorCallBackCenter;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class CardAddClickListener extends ClickDebouncer {
    public final GaltaNorFrontCardListMethodAdapter cardAdapter;
    public final CardItem cardItem;

    public CardAddClickListener(GaltaNorFrontCardListMethodAdapter adapter, CardItem cardItem) {
        this.cardAdapter = adapter;
        this.cardItem = cardItem;
    }

    @Override // app.anim.ClickDebouncer
    public void doClick(View view) {
        if (this.cardItem == null) {
            return;
        }
        if ("addspecificcard".equals(this.cardItem.paymentType) || "addnormalcard".equals(this.cardItem.paymentType)) {
            CardListModel cardSelectionManager = this.cardAdapter.cardSelectionManager;
            // Nothing happens when the adapter has no CardListModel or ToastUtils2.isEnabled()
            // returns false.
            if (cardSelectionManager != null && ToastUtils2.isEnabled()) {
                CheckoutData response = CardListModel.cashDeskResponse;
                // Binding is allowed only when a response exists and quick_pay.enable_bind_card is
                // exactly "1"; a missing response also blocks it.
                if (response == null || !"1".equals(response.paytype_info.quick_pay.enable_bind_card)) {
                    if (cardSelectionManager.getContext() != null) {
                        CheckoutData msgResponse = CardListModel.cashDeskResponse;
                        // A server-supplied refusal message wins over the local resource text and
                        // is shown with the response's show_style.
                        if (msgResponse != null && !TextUtils.isEmpty(msgResponse.paytype_info.quick_pay.enable_bind_card_msg)) {
                            Context context = cardSelectionManager.getContext();
                            CheckoutData current = CardListModel.cashDeskResponse;
                            ToastUtils2.showToast(context, current.paytype_info.quick_pay.enable_bind_card_msg, current.cashdesk_show_conf.show_style);
                            return;
                        }
                    }
                    // The fallback text comes from resources. The model's context is used when it
                    // has one, otherwise the clicked view's, and show_style is -1 when there is no
                    // response.
                    Context context = cardSelectionManager.getContext() != null ? cardSelectionManager.getContext() : view.getContext();
                    String string = context.getString(R.string.cj_pay_add_bank_card_num_excess);
                    CheckoutData response2 = CardListModel.cashDeskResponse;
                    ToastUtils2.showToast(context, string, (response2 == null ? -1 : response2.cashdesk_show_conf.show_style));
                } else {
                    // One tracking event is sent before binding: a withdraw event in withdraw
                    // mode, otherwise the add-new-card click event.
                    if (cardSelectionManager.isWithdrawMode()) {
                        EventTrackerKt.reportEvent("wallet_tixian_cardselect_addbcard");
                    } else {
                        // Tracking errors, including JSON errors from put, are swallowed so they
                        // cannot stop the bindNewCard call below.
                        try {
                            ICJPayFrontCardListService service = (ICJPayFrontCardListService) GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
                            JSONObject commonParams = null;
                            if (service != null && service.getFrontCardCallBack() != null) {
                                ICJPayFrontCardListCallBack frontCardCallBack = service.getFrontCardCallBack();
                                Intrinsics.checkNotNull(frontCardCallBack, "frontCardListService.frontCardCallBack");
                                commonParams = frontCardCallBack.getCommonParams();
                            }
                            JSONObject params = new JSONObject();
                            params.put("from", "收银台二级页底部");
                            GaltaNorCallBackCenter baseApi = GaltaNorCallBackCenter.getInstance();
                            // An empty object is sent when the service or its callback supplies no
                            // common parameters.
                            if (commonParams == null) {
                                commonParams = new JSONObject();
                            }
                            baseApi.onEvent("wallet_change_cashier_add_newcard_click", commonParams, params);
                        } catch (Exception unused) {
                        }
                    }
                    if (cardSelectionManager.getRootView() != null) {
                        cardSelectionManager.getRootView().bindNewCard();
                    }
                }
            }
        } else {
            // Selection is single-choice: a row stays selected only if both paymentType and
            // bankCardId match the tapped item, and every other row is cleared. The tapped item is
            // marked even if it is not in the adapter's list.
            this.cardItem.selected = true;
            Iterator<CardItem> it = this.cardAdapter.cardList.iterator();
            while (it.hasNext()) {
                CardItem next = it.next();
                if (!next.paymentType.equals(this.cardItem.paymentType) || !next.bankCardId.equals(this.cardItem.bankCardId)) {
                    next.selected = false;
                } else {
                    next.selected = true;
                }
            }
            this.cardAdapter.notifyDataSetChanged();
            // The listener runs through a Runnable posted to the main looper, so it is called
            // after notifyDataSetChanged and after this handler returns.
            if (this.cardAdapter.listener != null) {
                CardListAdapterListener cardListAdapterListener = (CardListAdapterListener) this.cardAdapter.listener;
                CardItem cardItem = this.cardItem;
                Objects.requireNonNull(cardListAdapterListener);
                new Handler(Looper.getMainLooper()).post(new CardListCallbackRunnable(cardListAdapterListener, cardItem));
            }
        }
    }
}
