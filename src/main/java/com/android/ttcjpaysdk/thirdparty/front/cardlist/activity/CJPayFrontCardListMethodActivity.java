package com.android.ttcjpaysdk.thirdparty.front.cardlist.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback;
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity;
import com.android.ttcjpaysdk.thirdparty.front.cardlist.adapter.GaltaNorFrontCardListMethodAdapter;
import com.google.gson.Gson;
import com.quasavex.assistantphone.R;

import app.cardlist.ui.CardListAdapterListener;
import app.cardlist.ui.CardListBackClickListener;
import app.cashier.cardlist.view.CardListView;
import cashdesk.cardlist.bean.CardItem;
import cashdesk.cardlist.model.CardListModel;
import cashdesk.cardlist.repository.CardListRepository;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.sdk.model.PayTypeInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The front card list: the cards of the pay type info the host hands over, the chosen one ticked; a
 * pick goes back to the host through the front card list service's callback and closes the page.
 */
public class CJPayFrontCardListMethodActivity extends CJPayBaseActivity implements CardListView {
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_CARD_ID = "bank_card_id";
    public static final String EXTRA_PAY_TYPE_INFO = "pay_type_info";

    public CardListModel q;
    public Dialog mCommonDialog;
    public GaltaNorFrontCardListMethodAdapter adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj_pay_activity_front_card_list);
        q = new CardListModel();
        q.attachView(new CardListRepository(), this);
        q.scene = getIntent().getIntExtra(EXTRA_SCENE, 0);
        q.payChannel = "quickpay";
        String payTypeJson = getIntent().getStringExtra(EXTRA_PAY_TYPE_INFO);
        CheckoutData response = new CheckoutData();
        if (!TextUtils.isEmpty(payTypeJson)) {
            response.paytype_info = new Gson().fromJson(payTypeJson, PayTypeInfo.class);
        }
        CardListModel.cashDeskResponse = response;
        findViewById(R.id.cj_pay_back_view).setOnClickListener(new CardListBackClickListener(this));
        emptyView = findViewById(R.id.cj_pay_card_list_empty);
        RecyclerView recyclerView = findViewById(R.id.cj_pay_card_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GaltaNorFrontCardListMethodAdapter(this, q, q.scene);
        adapter.listener = new CardListAdapterListener(this);
        recyclerView.setAdapter(adapter);
        String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        ArrayList<CardItem> cards = new ArrayList<>();
        if (response.paytype_info != null) {
            for (BankCardInfo card : response.paytype_info.quick_pay.cards) {
                cards.add(q.buildCardItem(response.paytype_info, card, TextUtils.equals(cardId, card.bank_card_id), true));
            }
        }
        if (cards.isEmpty()) {
            showEmptyState();
        } else {
            showCards(cards);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCards(ArrayList<CardItem> cards) {
        CardItem addCard = new CardItem();
        addCard.paymentType = "addnormalcard";
        addCard.status = "1";
        addCard.title = getString(R.string.cj_pay_add_new_bank_card);
        cards.add(addCard);
        adapter.cardList = cards;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Opens the pay SDK's bind-card flow; a bound card makes the host reload its cards. */
    @Override
    public void bindNewCard() {
        ICJPayNormalBindCardService service = GaltaNorServiceManager.getInstance().getIService(ICJPayNormalBindCardService.class);
        if (service == null) {
            return;
        }
        NormalBindCardBean bean = new NormalBindCardBean();
        bean.setSource("wallet_tixian_cardselect");
        bean.setFront(true);
        service.startBindCardProcess(this, ICJPayNormalBindCardService.BindCardType.TYPE_FRONT, bean, new INormalBindCardCallback() {
            @Override
            public void onBindCardResult(JSONObject data) {
                ICJPayFrontCardListService frontService = GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
                if (frontService != null && frontService.getFrontCardCallBack() != null) {
                    frontService.getFrontCardCallBack().onCardListResult(data, 1);
                }
                l2();
            }

            @Override
            public void onEntranceResult(String result) {
            }
        });
    }

    /** Closes the page once a card was handed back. */
    public void l2() {
        m2(false, true);
        finish();
    }

    /** Leaves without the page's slide: closing the whole cashier (close) or after a pick (picked). */
    public void m2(boolean close, boolean picked) {
        overridePendingTransition(0, 0);
    }
}
