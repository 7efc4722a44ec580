package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import app.cashier.model2.UserProfile;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.fragment.GaltaNorBindCardKeepDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.bindcard.listener.CardBinCallbackImpl;
import app.bindcard.listener.CardBinOcrHost;
import app.bindcard.listener.CardBinMobileInputListener;
import app.bindcard.listener.CardBinHeightRunnable;
import app.bindcard.listener.CardBinFocusListener;
import app.bindcard.listener.CardBinHideListener;
import app.bindcard.listener.CardBinMoreActivityClickListener;
import app.bindcard.listener.CardBinMobileFocusListener;
import app.bindcard.listener.CardBinPhoneAuthCallback;
import app.bindcard.listener.CardBinPresenterCallback;
import app.bindcard.listener.CardBinTextWatcher;
import app.bindcard.listener.CardNumberPasteHandler;
import app.bindcard.listener.LayoutAdjustRunnable;
import app.bindcard.listener.OneKeyBankClickListener;
import app.bindcard.flow.IndependentBindMainView;
import app.bindcard.presenter.BankCardListPresenter;
import app.bindcard.presenter.BankCardQueryCallback;
import app.bindcard.presenter.CardBinPresenter;
import app.bindcard.presenter.ShowLoadingFunction;
import app.bindcard.presenter.StartRealNameAuthFunction;
import app.cashier.model2.RealNameBean;
import app.eventbus.Event2;
import app.eventbus.EventBus;
import app.eventbus.EventListener2;
import app.pay.event.CloseEvent;
import app.keepdialog.holder.CardBinView;
import app.keepdialog.holder.CardNumberInputView;
import app.keepdialog.holder.InputViewBase;
import app.keepdialog.holder.MobileInputView;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.ResultListener;
import app.pay.bindcard.model.BankInfo;
import app.pay.bindcard.model.BankListResponse;
import app.pay.bindcard.model.CardAddBean;
import app.pay.bindcard.ui.RenlatixContext;
import app.router.RouteBuilder;
import app.router.Router;
import bankcard.model.BindCardModel;
import bindcard.model.BankCardData;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorMoreCardBinDiscountDialog;
import org.json.JSONObject;
import d.a.a.b.z.keyboard.SoftKeyboardController;
import galtanor.android.sdk.bindcard.ui.page.mobile.listener.MobileKeyboardDeleteCallback;

/**
 * The card-bin page of normal binding: the card number is checked against the pay server's card bins as it is
 * typed; once the bank is known the reserved mobile row shows, and the next button opens when both are complete.
 */
@CJPayRouter("/normalbind/GaltaNorCardBinActivity")
public class GaltaNorCardBinActivity extends AppCompatActivity implements IndependentBindMainView, EventListener2 {

    /** The card number row, with its scan button. */
    public InputViewBase y;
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
    public static int c_3;
    /** The one-key bank list, shown over the input rows when the sign order has one-key banks. */
    public BankCardListFragment O;
    /** Whether the one-key bank list is on the page. */
    public boolean o0;
    /** The height of the scrolling form once laid out: the most the one-key list may take. */
    public int b0;
    /** The sign order's bank list answer, and the dialog of its card-bin offers while it shows. */
    public BankListResponse cardBinResponse;
    public GaltaNorMoreCardBinDiscountDialog moreDiscountDialog;
    /** Opens the card-bin offers; shown when the bank list has any. */
    public View moreDiscountView;
    /** The area of the input rows. */
    public View n0;
    /** A scanned card: how it was entered, and whether the number is the one the scan recognized. */
    public int cardInputType;
    public String cardNoRecognizedFlag = "0";
    public boolean isCardNoRecognized;
    public ImageView cardImageView;
    /** The scanned card's image: hidden once the card number is cleared. */
    public View x;
    public View cardInfoLayout;
    /** The keyboard area, the bottom area's frame, the spacer that lifts the form over the keyboard, and the scrolling form. */
    public View A;
    public View v0;
    public View l0;
    public View a0;
    /** The title, whose background fades in as the form scrolls. */
    public View titleBar;
    /** The scheme URL the page's link opens through the host's scheme openers. */
    public String schemeUrl;
    /** The one-key bank row and its tip, shown while the answer has one-key banks; tapping it opens the bank list or goes back to the card input. */
    public LinearLayout oneKeyBankLayout;
    public TextView oneKeyBankTipView;
    public ArrayList<BankInfo> bankList;
    public String voucherMsg;
    public boolean oneKeyBankSelected;
    /** The form is not lifted while the one-key row shows; layoutOffset is the room below the card input's center. */
    public boolean skipLayoutAdjust;
    public int layoutOffset;

    private final CardBinPresenter presenter = new CardBinPresenter();
    private final BankCardListPresenter bankListPresenter = new BankCardListPresenter();
    private GaltaNorCommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj_pay_activity_card_bin);
        String bankName = getIntent().getStringExtra("specific_bank_name");
        titleBar = findViewById(R.id.cj_pay_card_bin_title);
        if (!TextUtils.isEmpty(bankName)) {
            ((TextView) titleBar).setText(bankName);
        }
        SoftKeyboardController keyboard = new SoftKeyboardController(false, null);
        keyboard.deleteCallback = new MobileKeyboardDeleteCallback(this);
        y = new CardNumberInputView(findViewById(R.id.cj_pay_card_bin_card_input), keyboard);
        y.subLabelView = findViewById(R.id.tv_sub_label);
        y.tip = new CardBinView.CardInputState(getString(R.string.cj_pay_card_bin_card_hint), getString(R.string.cj_pay_card_bin_card_label));
        y.hintView.setText(y.tip.hint);
        y.labelView.setText(y.tip.label);
        y.validator = input -> !input.replace(" ", "").matches("\\d*");
        y.host = new CardBinOcrHost(this);
        y.ocrListener = new CardBinCallbackImpl(this);
        y.inputEdit.addTextChangedListener(new CardBinTextWatcher(this, Arrays.asList(4, 8, 12, 16)));
        y.inputEdit.setOnPasteListener(new CardNumberPasteHandler(this, y.inputEdit));

        T = new MobileInputView(findViewById(R.id.cj_pay_card_bin_mobile_input), keyboard, null);
        T.tip = new CardBinView.CardInputState(getString(R.string.cj_pay_card_bin_mobile_hint), getString(R.string.cj_pay_card_bin_mobile_label));
        T.hintView.setText(T.tip.hint);
        T.labelView.setText(T.tip.label);
        T.inputListener = new CardBinMobileInputListener(this);
        T.focusListener = new CardBinMobileFocusListener(this);

        s = RenlatixContext.getBindCardParams() != null ? RenlatixContext.getBindCardParams() : new CardAddBean();
        if (s.url_params == null) {
            s.url_params = new CardAddBean.UrlParams();
        }
        V = new QuickFillPhoneView(this, findViewById(R.id.cj_pay_card_bin_quick_fill), s);
        V.callback = new CardBinPresenterCallback(this);
        V.listener = new CardBinPhoneAuthCallback(this);
        Y = findViewById(R.id.cj_pay_card_bin_bottom_layout);
        t = findViewById(R.id.cj_pay_card_bin_next_btn);
        t.setOnClickListener(v -> continueBindCard());
        n0 = findViewById(R.id.cj_pay_card_bin_input_layout);
        cardImageView = findViewById(R.id.cj_pay_card_bin_card_image);
        x = cardImageView;
        y.clearCallback = new CardBinHideListener(this);
        y.focusListener = new CardBinFocusListener(this);
        cardInfoLayout = findViewById(R.id.cj_pay_card_bin_info_layout);
        A = findViewById(R.id.cj_pay_card_bin_keyboard_layout);
        v0 = Y;
        l0 = findViewById(R.id.cj_pay_card_bin_keyboard_spacer);
        a0 = findViewById(R.id.cj_pay_card_bin_scroll);
        if (getIntent().getBooleanExtra("is_focus_card_num", false)) {
            y.inputEdit.requestFocus();
        }
        a0.post(new CardBinHeightRunnable(this));
        oneKeyBankLayout = findViewById(R.id.cj_pay_card_bin_one_key_bank_layout);
        oneKeyBankTipView = findViewById(R.id.cj_pay_card_bin_one_key_bank_tip);
        a0.post(new LayoutAdjustRunnable(this));
        moreDiscountView = findViewById(R.id.cj_pay_card_bin_more_discount);
        moreDiscountView.setOnClickListener(new CardBinMoreActivityClickListener(this));
        bankListPresenter.attachView(new BindCardModel(), this);
        // A card bound under the account's real name asks the user to authorize its use first.
        if (s.busi_authorize_info.is_need_authorize && !s.authorizeClicked) {
            new StartRealNameAuthFunction(s, bankListPresenter, y).invoke();
        }
        presenter.queryOneKeyBanks(s.url_params.sign_order_no, s.url_params.smch_id, new BankCardQueryCallback(bankListPresenter));
        EventBus.INSTANCE.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    /** A bind that ended (a card bound, by its four elements or by a quick bind) closes the flow's pages, this one too. */
    @Override
    public Class<? extends Event2>[] listEvents() {
        return new Class[]{CloseEvent.class};
    }

    @Override
    public void onEvent(Event2 event) {
        finish();
    }

    /** Next: the card's owner is asked for on the four-elements page, with the card and its bank. */
    public void continueBindCard() {
        BankCardData card = presenter.bankCardData;
        card.bank_info.bankCardNum = C;
        RouteBuilder builder = Router.getInstance().parse("/normalbind/GaltaNorFourElementsSafeActivity");
        builder.extras.putSerializable("param_bank_card_info", card);
        builder.extras.putString("params_protocol_group_names", card.protocol_group_names.toString());
        builder.start(this);
    }

    public Context getContext() {
        return this;
    }

    /** Shows the input rows. */
    public void J2() {
        n0.setVisibility(View.VISIBLE);
    }

    /** Shows the one-key bank list again (the card field was left empty). */
    public void A2() {
        if (O.getView() != null) {
            O.getView().setVisibility(View.VISIBLE);
        }
    }

    public static void hideOneKeyBank(GaltaNorCardBinActivity activity) {
        activity.oneKeyBankLayout.setVisibility(View.GONE);
    }

    /** Forgets the bank the one-key row had picked: the card row asks for a number again. */
    public void resetBankSelection() {
        r2(this);
        y.resetLabel();
    }

    /** Scrolls the form up when the card input's center sits below the room left (offset under 0). */
    public void adjustLayout(int offset) {
        a0.scrollTo(0, Math.max(0, -offset));
    }

    public static void setLayoutVisible(GaltaNorCardBinActivity activity, View layout, boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Queries the bank of the number now in the card field (a scanned one). */
    public void updateCardBinInfo() {
        v2(C, false, true, true);
    }

    public CardBinPresenter x2() {
        return presenter;
    }

    public BankCardListPresenter getPresenter() {
        return bankListPresenter;
    }

    /** The sign order's one-key banks arrived: the list shows over the input rows, as high as the form. */
    @Override
    public void showSignCardResult(BankListResponse bankListResponse) {
        if (!isFinishing()) {
            cardBinResponse = bankListResponse;
            O = bankListPresenter.showBankCardList(false, null, bankListResponse, s, b0);
            o0 = O != null;
            if (bankListResponse != null && !bankListResponse.one_key_banks.isEmpty()) {
                bankList = bankListResponse.one_key_banks;
                voucherMsg = bankListResponse.one_key_copywriting_info != null ? bankListResponse.one_key_copywriting_info.sub_title : "";
                oneKeyBankSelected = true;
                skipLayoutAdjust = true;
                oneKeyBankLayout.setVisibility(View.VISIBLE);
                oneKeyBankTipView.setVisibility(View.VISIBLE);
                oneKeyBankTipView.setText(bankListResponse.one_key_copywriting_info != null ? bankListResponse.one_key_copywriting_info.title : "");
                oneKeyBankLayout.setOnClickListener(new OneKeyBankClickListener(this));
            }
            if (bankListResponse != null && !bankListResponse.card_bin_vouchers.isEmpty()) {
                moreDiscountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showErrorMessage(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        new ShowLoadingFunction(bankListPresenter, isLoading).invoke();
    }

    @Override
    public GaltaNorCommonDialog getCommonDialog() {
        return commonDialog;
    }

    @Override
    public void setCommonDialog(GaltaNorCommonDialog dialog) {
        commonDialog = dialog;
    }

    // The bind-order, sign-order and card-page answers belong to the bind flow's main page; this page sends none of them.
    @Override
    public void handleBizOrderError(JSONObject data) {
    }

    @Override
    public void onBindCardFailure(JSONObject data, RealNameBean realNameBean) {
    }

    @Override
    public void onBindCardSuccess(JSONObject data, RealNameBean realNameBean) {
    }

    @Override
    public void onQueryResult(JSONObject data) {
    }

    @Override
    public void onSignOrderResult(JSONObject data) {
    }

    @Override
    public void showBindCardPage(JSONObject data, String text, boolean flag) {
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
                    y.resetLabel();
                    y.labelView.setText(answer.bank_info.bank_name + " " + answer.bank_info.getCardTypeStr(GaltaNorCardBinActivity.this));
                    T.view.setVisibility(View.VISIBLE);
                } else {
                    G = false;
                    r2(GaltaNorCardBinActivity.this);
                    y.showError(TextUtils.isEmpty(answer.msg) ? getString(R.string.cj_pay_add_new_bank_card_can_not_support_bank_card) : answer.msg);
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

    /** Leaving the card number page asks first: the keep dialog's continue stays here, its close leaves. */
    @Override
    public void onBackPressed() {
        GaltaNorBindCardKeepDialogFragment keep = new GaltaNorBindCardKeepDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialogBean", new UserProfile());
        keep.setArguments(args);
        keep.setHostContext(this);
        keep.setCallback(new GaltaNorBindCardKeepDialogFragment.Callback2() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                GaltaNorCardBinActivity.super.onBackPressed();
            }
        });
        keep.show(getSupportFragmentManager(), "bindCardKeepDialog");
    }
}
