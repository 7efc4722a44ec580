package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;
import com.quasavex.assistantphone.R;

import java.util.Arrays;

import app.bindcard.listener.CardBinCallbackImpl3;
import app.bindcard.listener.CardBinTextWatcher;
import app.bindcard.listener.CardNumberPasteHandler;
import app.bindcard.presenter.CardBinPresenter;
import app.keepdialog.holder.CardBinView;
import app.keepdialog.holder.MobileInputView;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.ResultListener;
import app.pay.bindcard.model.CardAddBean;
import app.pay.bindcard.ui.RenlatixContext;
import bindcard.model.BankCardData;
import galtanor.ui.input.EditableInputViewHolder;
import pay.ui.GaltaNorViewUtils;

/**
 * The card-bin page of normal binding: the card number is checked against the pay server's card bins as it is
 * typed; once the bank is known the reserved mobile row shows, and the next button opens when both are complete.
 */
@CJPayRouter("/normalbind/GaltaNorCardBinActivity")
public class GaltaNorCardBinActivity extends AppCompatActivity {

    /** The card number row. */
    public EditableInputViewHolder y;
    /** The reserved mobile row, shown once the card's bank is known. */
    public MobileInputView T;
    /** The quick fill of the account's mobile number. */
    public QuickFillPhoneView V;
    /** The bottom area with the next button. */
    public View Y;
    /** The next button. */
    public TextView t;
    /** The bind-card params the host handed over. */
    public CardAddBean s;
    /** The card number and the mobile number typed, without spaces. */
    public String C = "";
    public String D = "";
    /** The number last sent to the card-bin query. */
    public String N0 = "lastNo";
    public String K0 = "input";
    /** G: the card's bank is known; L: the first input is still to be logged. */
    public boolean G;
    public boolean F;
    public boolean L = true;
    public boolean N;
    public boolean Z;

    private final CardBinPresenter presenter = new CardBinPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj_pay_activity_card_bin);
        String bankName = getIntent().getStringExtra("specific_bank_name");
        if (!TextUtils.isEmpty(bankName)) {
            ((TextView) findViewById(R.id.cj_pay_card_bin_title)).setText(bankName);
        }
        GaltaNorViewUtils keyboard = new GaltaNorViewUtils(false, null);
        y = new EditableInputViewHolder(findViewById(R.id.cj_pay_card_bin_card_input), keyboard);
        y.bindModel(new EditableInputViewHolder.InputModel(getString(R.string.cj_pay_card_bin_card_hint), getString(R.string.cj_pay_card_bin_card_label)));
        y.validator = input -> !input.replace(" ", "").matches("\\d*");
        y.editText.addTextChangedListener(new CardBinTextWatcher(this, Arrays.asList(4, 8, 12, 16)));
        y.editText.setOnPasteListener(new CardNumberPasteHandler(this, y.editText));

        T = new MobileInputView(findViewById(R.id.cj_pay_input_box_relative_layout), keyboard, null);
        T.tip = new CardBinView.CardInputState(getString(R.string.cj_pay_card_bin_mobile_hint), getString(R.string.cj_pay_card_bin_mobile_label));
        T.hintView.setText(T.tip.hint);
        T.labelView.setText(T.tip.label);
        T.inputListener = new CardBinCallbackImpl3(this);

        s = RenlatixContext.getBindCardParams() != null ? RenlatixContext.getBindCardParams() : new CardAddBean();
        if (s.url_params == null) {
            s.url_params = new CardAddBean.UrlParams();
        }
        V = new QuickFillPhoneView(this, findViewById(R.id.cj_pay_card_bin_quick_fill), s);
        Y = findViewById(R.id.cj_pay_card_bin_bottom_layout);
        t = findViewById(R.id.cj_pay_card_bin_next_btn);
        if (getIntent().getBooleanExtra("is_focus_card_num", false)) {
            y.editText.requestFocus();
        }
    }

    public CardBinPresenter x2() {
        return presenter;
    }

    /** Whether the reserved mobile row is asked for. */
    public boolean m2() {
        return T.view.getVisibility() == View.VISIBLE;
    }

    public static void p2(GaltaNorCardBinActivity activity, boolean enabled) {
        activity.F = enabled;
        activity.t.setEnabled(enabled);
    }

    /** Forgets the card's bank: the mobile row hides until a number is recognized again. */
    public static void r2(GaltaNorCardBinActivity activity) {
        activity.presenter.bankCardData = null;
        activity.T.view.setVisibility(View.GONE);
    }

    /** Queries the bank of cardNo; a number no bank issues shows the server's error on the card row. */
    public void v2(final String cardNo, boolean fromInput, boolean fromOcr, boolean needToast) {
        N0 = cardNo;
        presenter.queryCardBin(cardNo, new ResultListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                BankCardData answer = (BankCardData) data;
                if (isFinishing() || !cardNo.equals(N0)) {
                    return;
                }
                if (answer.isResponseOK()) {
                    presenter.bankCardData = answer;
                    G = true;
                    y.showNormalState();
                    y.labelView.setText(answer.bank_info.bank_name + " " + answer.bank_info.getCardTypeStr(GaltaNorCardBinActivity.this));
                    T.view.setVisibility(View.VISIBLE);
                } else {
                    G = false;
                    r2(GaltaNorCardBinActivity.this);
                    y.showErrorState(TextUtils.isEmpty(answer.msg) ? getString(R.string.cj_pay_add_new_bank_card_can_not_support_bank_card) : answer.msg);
                }
            }

            @Override
            public void onFailure(String errorCode, String errMsg) {
                if (needToast) {
                    Toast.makeText(GaltaNorCardBinActivity.this, R.string.cj_pay_network_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
