// Stand-in for the pay SDK's bank card detail page (route /mybankcard/GaltaNorBankCardDetailActivity, opened by a tap on a
// card in the bank card list): shows the card, its menu (unbind, common problem, cancel), the direct unbind and common
// problem buttons and the insurance title, each on the tree's listener. Unbinding (the pay password check and the pay
// server's unbind) is not here: the stand-in opens it as a pay H5 page for the card.
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

import app.anim.CashierUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;
import cashdesk.sdk.model.BankCardInfo;
import galtanor.bankcard.activity.listener.BackPressClickListener;
import galtanor.bankcard.activity.listener.CommonProblemClickListener;
import galtanor.bankcard.activity.listener.CardDetailInsuranceTitleClickListener;
import galtanor.bankcard.activity.listener.MenuDialogClickListener;
import galtanor.bankcard.activity.listener.UnbindClickListener;

public class GaltaNorBankCardDetailActivity extends CJPayBaseActivity {
    /** The bottom menu (unbind, common problem, cancel); built on the first menu click. */
    public GaltaNorCommonDialog menuDialog;
    @CJPayAutoWired("card")
    public BankCardInfo card;
    @CJPayAutoWired("pageSource")
    public String pageSource = GaltaNorBankCardActivity.SOURCE;
    /** Reported with every click of the page: the card's bank and type. */
    public JSONObject trackParams = new JSONObject();
    public TextView titleView;

    @Override
    public int getLayout() {
        return R.layout.cj_pay_activity_bank_card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cardView = findViewById(R.id.cj_pay_bank_card_detail_card);
        if (card != null) {
            cardView.setText(card.bank_name + " " + card.card_type_name);
            try {
                trackParams.put("bank_name", card.bank_name).put("bank_type", card.card_type);
            } catch (Exception ignored) {
            }
        }
        titleView = findViewById(R.id.cj_pay_insurance_title);
        findViewById(R.id.cj_pay_back_view).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.cj_pay_bank_card_detail_menu).setOnClickListener(new MenuDialogClickListener(this));
        findViewById(R.id.cj_pay_bank_card_detail_unbind).setOnClickListener(new UnbindClickListener(this));
        findViewById(R.id.cj_pay_bank_card_detail_problem).setOnClickListener(new CommonProblemClickListener(this));
        titleView.setOnClickListener(new CardDetailInsuranceTitleClickListener(this));
    }

    /** Opens the card's unbind page through the pay H5 service. */
    public static void unbindCard(GaltaNorBankCardDetailActivity activity) {
        ICJPayH5Service h5Service = (ICJPayH5Service) GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service == null || activity.card == null) {
            return;
        }
        HostInfo hostInfo = RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo;
        h5Service.startH5(new H5ParamBuilder().setContext(activity)
                .setUrl(CashierUtils.getPrefix() + "/usercenter/bankcard/unbind?bank_card_id=" + activity.card.bank_card_id
                        + "&merchant_id=" + hostInfo.merchantId + "&app_id=" + hostInfo.appId)
                .setTitle(activity.getString(R.string.cj_pay_unbind_card))
                .setHostInfo(HostInfo.toJson(RenlatixContext.hostInfo)));
    }
}
