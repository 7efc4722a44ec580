/*
 * Runs the real-name card binding screen, where the user enters a name, an ID number of a chosen
 * type and a mobile number for a card already described by bankCardData. Views are looked up in
 * bindViews, and listeners are wired in initActions and initViews. Input changes funnel into
 * updateSubmitButton, which enables the verify button only when every field passes its check.
 * submitBindCard builds a RealNameBean and hands it to the presenter; the reply comes back through
 * onBindCardSuccess or onBindCardFailure into handleBindCardResult, which opens the SMS page or
 * one of several error dialogs. The current idType decides which filters and which single text
 * watcher idInput carries; onActivityResult swaps them when a new type is picked.
 */
package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.base.service.ICJPayPerformanceService;
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired;
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton;
import com.android.ttcjpaysdk.bindcard.base.ui.BindCardBaseActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorBoldTextView;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorObservableStateScrollView;
import com.quasavex.assistantphone.R;

import app.cashier.style.GaltaNorIdUtils;
import app.cashier.style.HkMacauInputFilter;
import galtanor.core.sdk.widget.idinput.MainlandIdInputFilter;
import galtanor.core.sdk.widget.idinput.MainlandInputValidator;
import app.cashier.style.PassportInputFilter;
import app.cashier.style.TaiwanInputFilter;
import app.cashier.model.GaltaNorIdType;
import galtanor.ui.input.EditableInputViewHolder;
import app.tracking.AppServiceHost;
import app.tracking.HostInfo;
import app.anim.AsyncExecutors;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.CountDownManager;
import app.anim.ToastUtils2;
import d.a.a.b.r.presenter.BaseModel;
import app.router.Router;
import app.router.RouteBuilder;
import app.settings.SettingsManager2;
import pay.ui.dialog.PayNavigator;
import pay.ui.dialog.ButtonDialogBuilder;
import pay.sdk.core.base.ui.data.AgreementGroupBean;
import app.counter.bean.ButtonInfo;
import galtanor.core.sdk.base.ui.info.CardProtocolBean;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.bindcard.log.GaltaNorBindCardLogger;
import bindcard.model.BankCardData;
import bankcard.model.BindCardModel;
import app.bindcard.presenter.RealNamePresenter;
import app.bindcard.flow.BindCardResultHandler;
import app.keepdialog.holder.QuickFillPhoneView;
import app.bindcard.listener.OnIdTypeClickListener;
import app.bindcard.listener.OnIdTypeCardClickListener;
import app.bindcard.listener.OnUnionIdIconClickListener;
import app.bindcard.listener.OnPassportIconClickListener;
import app.bindcard.listener.OnNationalityIconClickListener;
import app.bindcard.listener.SelectNationalityClickListener;
import app.bindcard.listener.CardNumberTextWatcher;
import app.bindcard.listener.IdNumberTextWatcher;
import app.bindcard.listener.IdNumberFormatTextWatcher;
import app.bindcard.listener.FourElementsAuthFailClickListener;
import app.bindcard.listener.IdNumberErrorTextWatcher;
import app.bindcard.listener.FourElementsAuthFailRetryClickListener;
import app.bindcard.listener.FourElementsSafeIdCardFocusListener;
import app.bindcard.listener.FourElementsAuthFailRightClickListener;
import app.bindcard.listener.FourElementsSafeIdCardTextWatcher;
import app.bindcard.listener.FourElementsSafeInputCallback;
import app.bindcard.listener.FourElementsSafeRegionVisibilityListener;
import app.bindcard.listener.FourElementsSafePhoneAuthCallback;
import app.bindcard.listener.FourElementsSafeCardNumberInputCallback;
import app.bindcard.listener.FourElementsSafeEmptyInputCallback;
import app.bindcard.listener.FourElementsSafePhoneNumberInputCallback;
import app.bindcard.listener.MobileFocusListener;
import app.bindcard.listener.MobileTextWatcher;
import app.bindcard.listener.MobileNumberValidatingWatcher;
import app.bindcard.listener.SafeInputListener;
import app.bindcard.listener.SafeEditStateListener;
import app.bindcard.listener.SafeFieldVisibilityListener;
import app.bindcard.listener.NameFocusListener;
import app.bindcard.listener.FourElementsNameTextWatcher;
import app.bindcard.listener.FourElementsSafeClickListener;
import app.bindcard.listener.FocusClearRunnable;
import app.bindcard.listener.NameInfoClickListener;
import app.pay.bindcard.model.CardAddBean;
import app.cashier.model2.CardCopywritingInfo;
import app.cashier.model2.RealNameBean;
import app.teldelio.response.SignSmsResponse;
import app.pay.ui.pwd.ProtocolCheckController;
import app.theme.ThemeManager;
import app.pay.bindcard.ui.BankCardViewBinderKtKt;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.CurrencySymbolSpanner;
import app.pay.bindcard.ui.RenlatixContext;
import app.pay.bindcard.ui.VoucherJsonUtils;
import app.util.text.TextHelper;
import pay.sdk.shared.outline.Outline;
import app.util.CJPayViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 实名信息统一实名绑卡页面
 */
@CJPayRouter("/normalbind/GaltaNorFourElementsSafeActivity")
public class GaltaNorFourElementsSafeActivity extends BindCardBaseActivity<RealNamePresenter, GaltaNorBindCardLogger> implements BindCardResultHandler, View.OnClickListener {

    /**
     * Injected route flag, passed on unchanged as param_is_independent_bind_card whenever the SMS
     * code page is opened.
     */
    @CJPayAutoWired("param_is_independent_bind_card")
    public Boolean isIndependentBindCard = false;

    /**
     * Injected copy; its display_desc becomes the subtitle when the card has no voucher text, with
     * a built-in string used if it is empty.
     */
    @CJPayAutoWired("params_one_key_copy_writing_info")
    public CardCopywritingInfo copywritingInfo = new CardCopywritingInfo();

    /**
     * Injected scheme, forwarded to the SMS page and also sent as end_page_url in every
     * RealNameBean built by submitBindCard.
     */
    @CJPayAutoWired("bind_card_result_lynx_scheme")
    public String lynxScheme = "";

    /**
     * Injected title, used only when the one-key-optimised bank header cannot be shown; it hides
     * the bank icon, left label and price.
     */
    @CJPayAutoWired("four_element_title_info")
    public String fourElementTitleInfo = "";

    /**
     * May stay null; the OCR button then logs its click and does nothing else.
     */
    @CJPayAutoWired
    public ICJPayOCRService ocrService;
    @CJPayAutoWired
    public ICJPayH5Service h5Service;

    public EditableInputViewHolder.InputValidator hkMacauValidator = new HkMacauInputFilter();
    public EditableInputViewHolder.InputValidator taiwanValidator = new TaiwanInputFilter();
    public EditableInputViewHolder.InputValidator passportValidator = new PassportInputFilter();
    public EditableInputViewHolder.InputValidator mainlandValidator = new MainlandInputValidator();

    public static final int DEFAULT_INDEX = 0;

    /**
     * Current ID type. It selects the validation rule in isIdNumberValid and the filters and
     * watcher on idInput, and decides whether a country code is sent. It starts as MAINLAND,
     * matching the card-number mode that initViews sets up.
     */
    public GaltaNorIdType idType = GaltaNorIdType.MAINLAND;

    public boolean isNameValid = false;
    public boolean isIdValid = false;
    public boolean isPhoneValid = false;
    /**
     * Four alternative watchers for idInput. Each type switch removes the other watchers and
     * attaches the one for the new type, so the formatting and error handling follow idType.
     */
    public TextWatcher cardNumberWatcher;
    public TextWatcher idNumberWatcher;
    public TextWatcher idNumberFormatWatcher;
    public TextWatcher idNumberErrorWatcher;

    /**
     * Mirrors the agreement checkbox through the controller's check listener, and is pushed back
     * into the controller when setupAgreement rebuilds it.
     */
    public boolean isAgreementChecked = false;
    /**
     * Becomes true only when bankCardData reports that a checkbox is needed after the protocol
     * names are parsed; otherwise the controller is created without a checkbox.
     */
    public boolean needCheckBox = false;

    /**
     * Written only when isIdNumberValid fails, so after a valid check it still holds the text of
     * the last failure.
     */
    public String idErrorMessage = "";

    /**
     * Stays null when the agreement text view or bankCardData is missing.
     */
    public ProtocolCheckController protocolController;

    /**
     * JSON text parsed into bankCardData.protocol_group_names by setupAgreement; a parse failure
     * leaves needCheckBox unchanged.
     */
    @CJPayAutoWired("params_protocol_group_names")
    public String protocolGroupNames;

    /**
     * Card being bound. Several steps check it for null, but its bank_info is read without a check
     * wherever it is used.
     */
    @CJPayAutoWired("param_bank_card_info")
    public BankCardData bankCardData;

    /**
     * Read once when the activity object is created; submitBindCard does nothing while it is null.
     */
    public CardAddBean cardAddBean = RenlatixContext.getBindCardParams();

    public QuickFillPhoneView quickFillPhoneView;

    /**
     * The request that last got an OK reply. submitBindCard compares a new request against it to
     * decide whether a new SMS is needed.
     */
    public RealNameBean realNameBean;

    /**
     * Reply paired with realNameBean; its sms_token and verify_text_msg are reused when the SMS
     * page is reopened without a new request.
     */
    public SignSmsResponse bindCardResponse;

    /**
     * Holds whichever dialog was shown last; the error dialog buttons dismiss through this field
     * when clicked, not through a captured reference.
     */
    public GaltaNorCommonDialog dialog;

    public GaltaNorCommonDialog confirmDialog;

    public boolean hasPendingRequest = false;

    public static int c_3;
    /** Whether typing has started in the name, ID and mobile inputs (each start is logged once). */
    public boolean c0;
    public boolean idInputStarted;
    public boolean e0;
    /** The mobile input holds the account's number from the quick fill. */
    public boolean isPhoneQuickFilled;

    /**
     * Set just before each submitRealName call; handleBindCardResult subtracts it from
     * responseTime to log the request duration.
     */
    public long requestStartTime;

    public long responseTime;

    public GaltaNorObservableStateScrollView scrollView;
    public RelativeLayout rootView;

    // 页面title
    public GaltaNorBoldTextView pageTitle;
    public GaltaNorBoldTextView titleBankLeft;
    public ImageView titleBankIcon;
    public TextView productPrice;
    // 次标题
    public TextView subtitleDesc;
    public ImageView subtitleIcon;

    public GaltaNorBoldTextView bankCardDesc;
    public RelativeLayout idTypeLayout;
    public GaltaNorBoldTextView idTypeDesc;
    public RelativeLayout nationalityLayout;
    public TextView nationalityText;
    public GaltaNorBoldTextView nationalityDesc;

    public GaltaNorEditText nameInput;
    public TextView nameError;
    public ImageView nameOcrScan;
    public ImageView nameInfoIcon;
    public GaltaNorEditText idInput;
    public TextView idError;
    public ImageView idInfoIcon;
    public GaltaNorEditText phoneInput;
    public TextView phoneError;
    public FrameLayout quickFillView;
    public LinearLayout agreementContainer;
    public LoadingButton verifyButton;
    public View holdView;
    public String countryName;
    public String countryCode;
    /**
     * Root height measured in next(); onSoftKeyboardShow adds the keyboard height to it. It is 0
     * until next() has run.
     */
    public int rootHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.cj_pay_fragment_four_elements_safe_layout;
    }

    @Override
    public void bindViews() {
        // Every view fetched here is later used without a null check, so the layout must provide
        // each of these ids.
        scrollView = findViewById(R.id.scroll_view);
        rootView = findViewById(R.id.layout_root_view);
        RelativeLayout mMainContainerLayout = findViewById(R.id.four_elements_info_container);

        pageTitle = findViewById(R.id.four_element_page_title);
        titleBankLeft = findViewById(R.id.title_bind_card_left);
        titleBankIcon = findViewById(R.id.title_bind_card_icon);
        productPrice = findViewById(R.id.product_price);

        subtitleDesc = findViewById(R.id.four_element_subtitle_desc);
        subtitleIcon = findViewById(R.id.four_element_subtitle_icon);

        RelativeLayout inputLayout = findViewById(R.id.four_elements_info_container);
        bankCardDesc = findViewById(R.id.labe_bank_card_desc);
        idTypeLayout = findViewById(R.id.label_id_type_layout);
        idTypeDesc = findViewById(R.id.label_id_type_desc);
        nationalityLayout = findViewById(R.id.label_nationality_type_layout);
        nationalityText = findViewById(R.id.label_nationality_type);
        nationalityDesc = findViewById(R.id.label_nationality_type_desc);

        nameInput = findViewById(R.id.name_input);
        nameError = findViewById(R.id.name_error);
        nameOcrScan = findViewById(R.id.name_orc_scan);
        nameInfoIcon = findViewById(R.id.name_input_info_icon);
        idInput = findViewById(R.id.id_input);
        idError = findViewById(R.id.id_error);
        idInfoIcon = findViewById(R.id.id_input_info_icon);
        phoneInput = findViewById(R.id.phone_input);
        phoneError = findViewById(R.id.phone_error);
        quickFillView = findViewById(R.id.cj_pay_quick_fill_view);

        agreementContainer = findViewById(R.id.ll_agreement_container);
        verifyButton = findViewById(R.id.verify_four_element_btn);
        holdView = findViewById(R.id.cj_pay_four_element_hold_view);
    }

    @Override
    public void initActions() {

        // When the ID keyboard opens, the holdView spacer is shown and the scroll view moves down
        // by its height so the field stays above the keyboard. The scroll is posted so it runs
        // after layout has given holdView a height; closing the keyboard hides the spacer again.
        idInput.setOnShowHideListener(new GaltaNorEditText.ShowHideListener() {
            @Override
            public void onShowHideChanged(boolean isShown) {
                if (isShown) {
                    holdView.setVisibility(View.VISIBLE);
                    GaltaNorFourElementsSafeActivity.this.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, holdView.getHeight());
                        }
                    });
                } else {
                    holdView.setVisibility(View.GONE);
                }
            }
        });

        // The same spacer-and-scroll handling as for idInput, applied to the mobile field's
        // keyboard.
        phoneInput.setOnShowHideListener(new GaltaNorEditText.ShowHideListener() {
            @Override
            public void onShowHideChanged(boolean isShown) {
                if (isShown) {
                    holdView.setVisibility(View.VISIBLE);
                    GaltaNorFourElementsSafeActivity.this.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, holdView.getHeight());
                        }
                    });
                } else {
                    holdView.setVisibility(View.GONE);
                }
            }
        });

        // A tap on empty page area hides every keyboard and drops focus through
        // clearAllInputFocus.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllInputFocus(GaltaNorFourElementsSafeActivity.this);
            }
        });

        scrollView.setOnScrollListener(new GaltaNorObservableStateScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(GaltaNorObservableStateScrollView view, boolean toTop, int l, int t,
                                        int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(GaltaNorObservableStateScrollView view, int scrollState) {

            }
        });


        // Debounced OCR entry. The click is logged before the service check, so a click counts
        // even when OCR is unavailable.
        nameOcrScan.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (getLogger() != null) {
                    try {
                        JSONObject clickParams = BindCardLogUtils.buildParams();
                        clickParams.put("ocr_source", "四要素");
                        getLogger().logEvent("wallet_addbcard_first_page_orc_idcard_click", clickParams);
                    } catch (JSONException ignore) {
                    }
                }
                if (ocrService == null) {
                    return;
                }
                JSONObject logExt = BindCardLogUtils.buildParams();
                try {
                    logExt.put("ocr_source", "四要素");
                } catch (JSONException ignore) {
                }

                // A blank HostInfo stands in when none is set, so the risk parameters can still be
                // read; merchant and app ids fall back to empty strings.
                HostInfo hostInfo = RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo;
                Map<String, String> riskInfo = hostInfo.getRiskInfoParams();
                JSONObject riskInfoJson = new JSONObject();
                try {
                    // The risk map is wrapped under the risk_str key before being passed as a
                    // string to the OCR service.
                    riskInfoJson.put("risk_str", new JSONObject(riskInfo));
                    ocrService.startOCRForIdentity(GaltaNorFourElementsSafeActivity.this,
                            RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null ? RenlatixContext.hostInfo.merchantId : "",
                            RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null ? RenlatixContext.hostInfo.appId : "",
                            0, logExt.toString(), riskInfoJson.toString(), HostInfo.toJson(RenlatixContext.hostInfo), new ICJPayServiceRetCallBack() {
                        @Override
                        public void onResult(String result, byte[] data) {

                            try {
                                // Only id_name and id_code are applied to the form. setText fires
                                // the fields' text watchers, so the recognised values are
                                // validated and formatted as if typed.
                                JSONObject resultJson = new JSONObject(result);

                                String type = resultJson.optString("type");
                                String idName = resultJson.optString("id_name");
                                String idCode = resultJson.optString("id_code");
                                int cardInputType = resultJson.optInt("card_input_type");
                                nameInput.setText(idName);
                                // The cursor move is posted so it runs after setText and any
                                // watcher reformatting have finished, placing it at the real end
                                // of the final text.
                                nameInput.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nameInput.setSelection(nameInput.getText().length());
                                    }
                                });
                                idInput.setText(idCode);
                                idInput.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        idInput.setSelection(idInput.getText().length());
                                    }
                                });

                            } catch (JSONException e) {
                                // A result that is not valid JSON leaves both inputs as they were.
                                return;
                            }
                        }
                    });
                } catch (JSONException e) {
                }

            }
        });
    }

    @Override
    public void initData() {
        // Gives the logger the activity, the card when there is one, and the ID type label that is
        // shown at start.
        getLogger().activity = this;

        if (this.bankCardData != null) {
            getLogger().cardResult = this.bankCardData;
        }
        getLogger().setIdType(this.idTypeDesc.getText().toString());
    }

    @Override
    public void initViews() {
        // Uses a transparent title so the page background shows through behind the header.
        setRootViewBackgroundDrawable(R.drawable.cj_pay_bind_card_safe_light_bg);
        setTitleText("", Color.parseColor("#00ffffff"));
        if (bankCardData != null) {
            // Picks one of three headers. If one-key optimisation applies and the card has a bank
            // name and icon, the bank icon, name and price are bound. Otherwise a non-empty
            // fourElementTitleInfo is shown alone. Otherwise a built-in title is shown, chosen by
            // whether the flow is bind-then-pay.
            if (cardAddBean != null && cardAddBean.isAllJumpOneKeySignOptimize() && bankCardData != null && bankCardData.bankNameAndIconIsNotEmpty()) {
                BankCardViewBinderKtKt.bindBankCardView(cardAddBean != null && cardAddBean.isBindCardThenPay(),
                        this.titleBankLeft,
                        new Triple<>(this.titleBankIcon, this.pageTitle, productPrice),
                        new Triple<>(bankCardData.bank_info.icon_url, bankCardData.bank_info.bank_name, cardAddBean.getProductPrice())
                );
            } else if (!TextUtils.isEmpty(fourElementTitleInfo)) {
                this.pageTitle.setText(fourElementTitleInfo);
                // Makes the currency symbol in the supplied title bold.
                CurrencySymbolSpanner.INSTANCE.applyBoldSymbol(pageTitle);
                this.productPrice.setVisibility(View.GONE);
                this.titleBankLeft.setVisibility(View.GONE);
                this.titleBankIcon.setVisibility(View.GONE);
            } else {
                boolean isBindCardThenPay = cardAddBean != null && cardAddBean.isBindCardThenPay();
                Triple<ImageView, TextView, TextView> tripleView = new Triple<>(this.titleBankIcon, this.pageTitle, productPrice);
                Context context = this.titleBankLeft.getContext();
                // Bind-then-pay flows get the add-and-pay title; any other flow gets the plain
                // add-card title.
                String title = context.getString(isBindCardThenPay ? R.string.cj_pay_add_bank_card_pay
                        : R.string.cj_pay_add_new_bank_card);
                ImageView iconView = tripleView.getFirst();
                TextView titleView = tripleView.getSecond();
                TextView priceView = tripleView.getThird();
                iconView.setVisibility(View.GONE);
                this.titleBankLeft.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        if (bankCardData != null) {
            // A voucher text wins: it is shown in red and the subtitle icon is hidden. Without
            // one, the icon is shown and the grey subtitle uses the copywriting text, or the
            // built-in insurance line when that text is empty.
            if (!TextUtils.isEmpty(bankCardData.bank_info.getVoucher())) {
                this.subtitleIcon.setVisibility(View.GONE);
                this.subtitleDesc.setTextColor(Color.parseColor("#FE2C55"));
                this.subtitleDesc.setText(bankCardData.bank_info.getVoucher());
            } else {
                this.subtitleIcon.setVisibility(View.VISIBLE);
                this.subtitleDesc.setTextColor(Color.parseColor("#BF161823"));
                if (!TextUtils.isEmpty(copywritingInfo.display_desc)) {
                    this.subtitleDesc.setText(copywritingInfo.display_desc);
                } else {
                    this.subtitleDesc.setText(getString(R.string.cj_pay_bank_card_million_insurance_title));
                }
            }
        }

        // The quick-fill view is built over quickFillView with the bind parameters; its callbacks
        // report back to this activity.
        quickFillPhoneView = new QuickFillPhoneView(this, quickFillView, cardAddBean);
        quickFillPhoneView.callback = new FourElementsSafeInputCallback(this);
        quickFillPhoneView.listener = new FourElementsSafePhoneAuthCallback(this);

        if (bankCardData != null) {
            String bankName = bankCardData.bank_info.bank_name;
            String cardType = bankCardData.bank_info.getCardTypeStr(GaltaNorFourElementsSafeActivity.this);
            String bankCardNum = bankCardData.bank_info.bankCardNum;
            // Takes the last four characters, so the card number needs at least four; a shorter
            // one makes substring throw. For example, 6222020200112233 gives 2233.
            String bankCardNumSuffix = bankCardNum.substring(bankCardNum.length() - 4);
            bankCardDesc.setText(getString(R.string.cj_pay_add_new_bank_card_id_type_template, bankName, cardType, bankCardNumSuffix));
        }

        this.idTypeLayout.setOnClickListener(new OnIdTypeClickListener(this));
        this.nationalityLayout.setOnClickListener(new SelectNationalityClickListener(this));

        nameInput.setOnClearIconStatusChangeListener(new SafeFieldVisibilityListener(this));
        nameInput.setOnFocusChangeListener(new NameFocusListener(this));
        nameInput.addTextChangedListener(new FourElementsNameTextWatcher(this));
        // The watchers are created once here. Only cardNumberWatcher is attached at first, by
        // setupCardNumberMode below; the others wait for a type switch.
        this.cardNumberWatcher = new CardNumberTextWatcher(this, Arrays.asList(6, 14));
        this.idNumberWatcher = new IdNumberTextWatcher(this);
        this.idNumberFormatWatcher = new IdNumberFormatTextWatcher(this);
        this.idNumberErrorWatcher = new IdNumberErrorTextWatcher(this);

        idInput.setOnFocusChangeListener(new FourElementsSafeIdCardFocusListener(this));
        idInput.addTextChangedListener(new FourElementsSafeIdCardTextWatcher(this));
        idInput.setOnClearIconStatusChangeListener(new FourElementsSafeRegionVisibilityListener(this));
        idInput.setOnPasteListener(new FourElementsSafeCardNumberInputCallback(this));

        // Must run after the watchers are created, because it calls cardNumberWatcher directly and
        // attaches it.
        setupCardNumberMode();

        FourElementsSafeEmptyInputCallback phoneListener = new FourElementsSafeEmptyInputCallback(this);
        // Input is capped at 13 characters. updateSubmitButton accepts only exactly 13, and
        // submitBindCard strips spaces from the value, so any spaces count toward this limit.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phoneInput.setOnPasteListener(new FourElementsSafePhoneNumberInputCallback(this));
        phoneInput.setOnFocusChangeListener(new MobileFocusListener(this));
        phoneInput.addTextChangedListener(new MobileTextWatcher(this));
        // The number-validating watcher gets the positions 3 and 7 and a callback for empty input.
        phoneInput.addTextChangedListener(new MobileNumberValidatingWatcher(this, Arrays.asList(3, 7), phoneListener));
        phoneInput.setPayKeyboardDeleteListener(new SafeInputListener(this));
        phoneInput.setOnRightIconClickListener(new SafeEditStateListener(this));


        // Agreement setup needs card protocol data, so it is skipped when no card was passed in.
        if (bankCardData != null) {
            String guideMessage = bankCardData.guide_message;
            setupAgreement();
        }
        verifyButton.setOnClickListener(new FourElementsSafeClickListener(this));
        registerViewAboveSoftKeyboard(verifyButton);

        // Sets the starting button state from the current fields; with everything empty the button
        // starts disabled.
        updateSubmitButton();
    }

    @Override
    public void onParamsEvent(Map<String, String> toMap) {
        if (toMap != null) {
            countryName = toMap.get("country_name");
            countryCode = toMap.get("country_code");
            if (TextUtils.isEmpty(countryName)) {
                nationalityLayout.setVisibility(View.GONE);
            } else {
                nationalityLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(countryName)) {
                    nationalityDesc.setText(countryName);
                    CashierUtils.setBoldText(nationalityDesc);
                    nationalityDesc.setTextColor(Color.parseColor("#161823"));
                }
            }
            updateSubmitButton();
        }
    }

    @Override
    public void next() {
        // Posted so the button and screen are measured after layout. The target is 240 dp of room
        // below the button; any shortfall is taken off the holdView spacer height. For example, at
        // 3 px per dp the target is 720 px; with a 2400 px screen, a 150 px button and its top at
        // 1800, the gap is 2250 - 1800 = 450, the offset is 270, and the spacer becomes 450 px.
        nameInput.post(new Runnable() {
            @Override
            public void run() {
                int minSpaceForKeyboard = ToastUtils2.dipToPx(GaltaNorFourElementsSafeActivity.this.getContext(), 240.0f);
                int moveOffset = 0;
                View buttonView = verifyButton;
                int top = -1;

                int maxTop = ToastUtils2.getScreenHeight(GaltaNorFourElementsSafeActivity.this) - buttonView.getHeight();
                int[] location = new int[2];
                buttonView.getLocationInWindow(location);
                top = location[1];

                if (maxTop - top < minSpaceForKeyboard) {
                    moveOffset = minSpaceForKeyboard - (maxTop - top);
                }
                int bestHeight = ToastUtils2.dipToPx(GaltaNorFourElementsSafeActivity.this.getContext(), 240.0f);
                holdView.getLayoutParams().height = bestHeight - moveOffset;
                // Stores the root height that onSoftKeyboardShow later extends by the keyboard
                // height.
                rootHeight = rootView.getHeight();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 42 carries the newly picked ID type; picking the current type again changes
        // nothing.
        if (requestCode == 42) {
            String idTypeStr = data.getStringExtra("param_current_id");
            GaltaNorIdType newType = GaltaNorIdType.fromValue(idTypeStr);

            if (newType == idType) {
                return;
            }

            idType = newType;
            // The label and the logger get the new type's description. The nationality row is
            // hidden here and shown again only in the passport branch.
            idTypeDesc.setText(GaltaNorIdType.getIdDesc(this, idType));
            getLogger().setIdType(GaltaNorIdType.getIdDesc(this, idType));
            nationalityLayout.setVisibility(View.GONE);

            switch (idType) {
                // HK/Macau mode uses the system keyboard, upper case, at most 9 characters and
                // idNumberWatcher. The field is cleared and the incoming watcher is fed the empty
                // text directly, because it is not attached yet when the text is cleared.
                case HK_MACAU:
                    nameOcrScan.setVisibility(View.GONE);
                    idInput.setInputMode(GaltaNorEditText.InputMode.System);
                    idInput.clearFocus();
                    idInput.getText().clear();
                    this.idNumberWatcher.afterTextChanged(idInput.getText());
                    idInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(9), new MainlandIdInputFilter()});
                    idInput.removeTextChangedListener(cardNumberWatcher);
                    idInput.removeTextChangedListener(idNumberFormatWatcher);
                    idInput.removeTextChangedListener(idNumberErrorWatcher);
                    idInput.addTextChangedListener(idNumberWatcher);
                    nameInfoIcon.setVisibility(View.VISIBLE);
                    nameInfoIcon.setOnClickListener(new NameInfoClickListener(this));
                    idInfoIcon.setVisibility(View.VISIBLE);
                    idInfoIcon.setOnClickListener(new OnIdTypeCardClickListener(this));
                    this.updateSubmitButton();
                    break;
                // Taiwan mode uses the pay keyboard, at most 8 characters and
                // idNumberFormatWatcher, with info icons on both the name and the ID.
                case TAIWAN:
                    nameOcrScan.setVisibility(View.GONE);
                    idInput.setInputMode(GaltaNorEditText.InputMode.Pay);
                    idInput.clearFocus();
                    idInput.getText().clear();
                    this.idNumberFormatWatcher.afterTextChanged(idInput.getText());
                    idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    idInput.removeTextChangedListener(cardNumberWatcher);
                    idInput.removeTextChangedListener(idNumberWatcher);
                    idInput.removeTextChangedListener(idNumberErrorWatcher);
                    idInput.addTextChangedListener(idNumberFormatWatcher);
                    nameInfoIcon.setVisibility(View.VISIBLE);
                    nameInfoIcon.setOnClickListener(new OnUnionIdIconClickListener(this));
                    idInfoIcon.setVisibility(View.VISIBLE);
                    idInfoIcon.setOnClickListener(new OnPassportIconClickListener(this));
                    this.updateSubmitButton();
                    break;
                // Passport mode shows the nationality row, filled with any earlier country name.
                // It uses the system keyboard, upper case, at most 9 characters and
                // idNumberErrorWatcher, and hides the name info icon.
                case PASSPORT:
                    nameOcrScan.setVisibility(View.GONE);
                    nationalityLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(countryName)) {
                        nationalityDesc.setText(countryName);
                        CashierUtils.setBoldText(nationalityDesc);
                        nationalityDesc.setTextColor(Color.parseColor("#161823"));
                    }
                    idInput.setInputMode(GaltaNorEditText.InputMode.System);
                    idInput.clearFocus();
                    idInput.getText().clear();
                    this.idNumberErrorWatcher.afterTextChanged(idInput.getText());
                    idInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(9), new MainlandIdInputFilter()});
                    idInput.removeTextChangedListener(cardNumberWatcher);
                    idInput.removeTextChangedListener(idNumberWatcher);
                    idInput.removeTextChangedListener(idNumberFormatWatcher);
                    idInput.addTextChangedListener(idNumberErrorWatcher);
                    nameInfoIcon.setVisibility(View.GONE);
                    idInfoIcon.setVisibility(View.VISIBLE);
                    idInfoIcon.setOnClickListener(new OnNationalityIconClickListener(this));
                    this.updateSubmitButton();

                    break;
                // Mainland and both residence types share the card-number style input set up by
                // setupCardNumberMode.
                case MAINLAND:
                case HK_MACAU_RESIDENCE:
                case TAIWAN_RESIDENCE:
                default:
                    setupCardNumberMode();
                    break;
            }

        } else if (requestCode == 43) {
            submitBindCard();
        }
    }

    /**
     * Sets up idInput for mainland-style numbers and is also used for the starting state. The OCR
     * icon follows the remote UI setting, and the input uses the pay keyboard, up to 20 characters
     * and cardNumberWatcher. Any text already typed is cleared and the info icons are hidden.
     */
    public final void setupCardNumberMode() {
        if (SettingsManager2.getInstance().getBindCardUiConfig().getShow_id_ocr()) {
            nameOcrScan.setVisibility(View.VISIBLE);
        } else {
            nameOcrScan.setVisibility(View.GONE);
        }
        idInput.setInputMode(GaltaNorEditText.InputMode.Pay);
        idInput.clearFocus();
        idInput.getText().clear();
        cardNumberWatcher.afterTextChanged(idInput.getText());
        idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        idInput.removeTextChangedListener(idNumberWatcher);
        idInput.removeTextChangedListener(idNumberFormatWatcher);
        idInput.removeTextChangedListener(idNumberErrorWatcher);
        idInput.addTextChangedListener(cardNumberWatcher);
        nameInfoIcon.setVisibility(View.GONE);
        idInfoIcon.setVisibility(View.GONE);
        this.updateSubmitButton();
    }

    @Override
    public void onBackPressed() {
        // The back press is logged after the base class has handled it.
        super.onBackPressed();
        getLogger().logBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops the FPS trace under the key wallet_rd_bindcard_2_enter when a performance service
        // is registered.
        super.onDestroy();
        ICJPayPerformanceService service = AppServiceHost.getInstance().performanceService;
        if (service != null) {
            service.stopFpsTrace("wallet_rd_bindcard_2_enter");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogger().logResume();
    }

    /**
     * While loading, the button shows its progress state, and both back navigation and page clicks
     * are blocked; isVerifyVisible detects this state through the button's progress bar.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            this.verifyButton.showLoading();
            setBlockNaviBack(true);
            disablePageClickEvent(true);
        } else {
            this.verifyButton.hideLoading();
            setBlockNaviBack(false);
            disablePageClickEvent(false);
        }
    }

    @Override
    public void onSoftKeyboardHide(int navigationBarHeight, int keyboardHeight) {
        // -1 is MATCH_PARENT, which restores the root to its normal height once the keyboard is
        // gone.
        rootView.getLayoutParams().height = -1;
        rootView.invalidate();
    }

    @Override
    public void onSoftKeyboardShow(final int navigationBarHeight, final int keyboardHeight) {
        // Grows the root by the keyboard height so the content can scroll clear of it, then
        // scrolls by that same amount after layout. For example, rootHeight 2000 and keyboard 800
        // give 2800. A zero keyboard height changes nothing.
        if (keyboardHeight > 0) {
            rootView.getLayoutParams().height = this.rootHeight + keyboardHeight;
            rootView.invalidate();
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, keyboardHeight);
                }
            });
        }
    }

    @Override
    public void onBindCardSuccess(JSONObject response, RealNameBean realNameBean) {
        // Success and failure share one handler, because the outcome is decided from the response
        // content, not from the callback.
        handleBindCardResult(response, realNameBean);
    }

    @Override
    public void onBindCardFailure(JSONObject response, RealNameBean realNameBean) {
        handleBindCardResult(response, realNameBean);
    }

    /**
     * Drops results that arrive while the activity is finishing. The loading state is lifted 400
     * ms later, with the finishing check repeated, so it clears on every path below, including the
     * early returns.
     */
    public final void handleBindCardResult(JSONObject response, RealNameBean realNameBean) {
        if (isFinishing()) {
            return;
        }
        responseTime = System.currentTimeMillis();

        getLayoutRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                setLoading(false);
            }
        }, 400);

        // A top-level error_code means the request itself failed. It is logged as result 0 with a
        // network-error toast, and the return skips the duration log at the end.
        if (response.has("error_code")) {
            getLogger().logResult("0");
            String errorCode, errorMsg = "";
            try {
                errorCode = response.optString("error_code");
                errorMsg = response.optString("error_msg");
                getLogger().logResponse(0, errorCode, errorMsg);
            } catch (Exception ignore) {
            }
            ToastUtils2.showToast(GaltaNorFourElementsSafeActivity.this, getResources().getString(R.string.cj_pay_network_error));
            return;
        }

        // A reply whose data cannot be parsed ends silently, with no result or duration logged.
        JSONObject dataJson = CashierUtils.extractResponseData(response);
        SignSmsResponse bindCardResponse = (SignSmsResponse) CJPayViewUtils.parseObject(dataJson, SignSmsResponse.class);
        if (bindCardResponse == null) {
            return;
        }
        // On an OK reply, the request and reply are cached together for reuse by submitBindCard,
        // and the SMS code page is opened with the token, title text and result scheme.
        if (bindCardResponse.isResponseOK()) {
            getLogger().logResult("1");
            getLogger().logResponse(1, bindCardResponse.code, bindCardResponse.msg);
            this.realNameBean = realNameBean;
            this.bindCardResponse = bindCardResponse;
            RouteBuilder builder = Router.getInstance().parse("/basebind/GaltaNorSmsCodeCheckActivity");
            builder.setTransition(3);
            builder.extras.putSerializable("param_bind_card_real_name", realNameBean);
            builder.extras.putSerializable("param_bind_card_sms_token", bindCardResponse.sms_token);
            builder.extras.putBoolean("param_is_independent_bind_card", isIndependentBindCard);
            builder.extras.putString("param_title_content", bindCardResponse.verify_text_msg);

            builder.extras.putString("bind_card_result_lynx_scheme", lynxScheme);
            builder.start(GaltaNorFourElementsSafeActivity.this);
        } else if (bindCardResponse.button_info.isGoCustomerServiceDialog() && bindCardResponse.button_info.isShow()) {
            final String merchantId = RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null ? RenlatixContext.hostInfo.merchantId : "";
            final String appId = RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null ? RenlatixContext.hostInfo.appId : "";

            ButtonInfo buttonInfo = bindCardResponse.button_info;
            HostInfo hostInfo = RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo;
            ButtonDialogBuilder buttonDialog = new ButtonDialogBuilder(GaltaNorFourElementsSafeActivity.this, buttonInfo, hostInfo,
                    bindCardResponse.code, bindCardResponse.msg);
            buttonDialog.setupButtons();
            buttonDialog.setOnButtonClickListener(new Function2<Integer, View, Unit>() {
                @Override
                public Unit invoke(Integer integer, View view) {
                    if (!bindCardResponse.button_info.isGoCustomerServiceDialog()) {
                        return Unit.INSTANCE;
                    }
                    String scene;
                    // The tracking scene is 3.3 when the merchant id or the app id equals one of
                    // the two fixed values, and 1.1 otherwise.
                    if ("800010000140027".equals(merchantId) || "800010000160013".equals(appId)) {
                        scene = "3.3";
                    } else {
                        scene = "1.1";
                    }
                    // The clicked button's visible label is tracked as the button type; views that
                    // are not TextViews report an empty string.
                    String buttonType = view instanceof TextView ? ((TextView) view).getText().toString() : "";
                    PayNavigator.INSTANCE.trackPopClick(scene, bindCardResponse.code, bindCardResponse.button_info.page_desc, buttonType, merchantId, appId);
                    return Unit.INSTANCE;
                }
            });
            buttonDialog.show();
            PayNavigator.INSTANCE.trackPopImpression("form", bindCardResponse.code, bindCardResponse.button_info.page_desc, merchantId, appId);
        } else if ("MP010033".equals(bindCardResponse.code) && "1".equals(bindCardResponse.button_info.button_status)) {
            if (bindCardResponse.button_info != null) {
                View.OnClickListener leftBtnListener = new FourElementsAuthFailClickListener(this);
                View.OnClickListener confirmBtnListener = new FourElementsAuthFailRetryClickListener(this);
                View.OnClickListener rightBtnListener = new FourElementsAuthFailRightClickListener(this);
                CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(GaltaNorFourElementsSafeActivity.this);
                builder.setActivity(this);
                builder.title = bindCardResponse.button_info.page_desc;
                builder.leftText = bindCardResponse.button_info.left_button_desc;
                builder.rightText = bindCardResponse.button_info.right_button_desc;
                builder.singleText = getString(R.string.cj_pay_i_got_it);
                builder.singleListener = confirmBtnListener;
                builder.leftListener = leftBtnListener;
                builder.rightListener = rightBtnListener;
                builder.leftColor = getResources().getColor(R.color.cj_pay_color_new_blue);
                builder.rightColor = getResources().getColor(R.color.cj_pay_color_new_blue);
                builder.singleColor = getResources().getColor(R.color.cj_pay_color_new_blue);
                builder.canceledOnTouchOutside = false;
                builder.cancelable = false;
                builder.showCloseButton = false;
                builder.themeResId = R.style.CJ_Pay_Dialog_With_Layer;

                dialog = CJPayViewUtils.buildDialog(builder);
                dialog.show();
                try {
                    String merchantId = "";
                    String appId = "";
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null) {
                        merchantId = RenlatixContext.hostInfo.merchantId;
                    }
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null) {
                        appId = RenlatixContext.hostInfo.appId;
                    }
                    // Logs an auth-fail impression with the four_elements auth type; any logging
                    // error is swallowed.
                    JSONObject jsonObject = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject requestLogInfo = BindCardLogUtils.buildParams();
                    requestLogInfo.put("auth_type", "four_elements");
                    BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_imp", jsonObject, requestLogInfo);
                } catch (Exception ignore) {
                }
            }
            getLogger().logResponse(0, bindCardResponse.code, bindCardResponse.msg);
        } else {
            getLogger().logResult("0");
            getLogger().logResponse(0, bindCardResponse.code, bindCardResponse.msg);
            if (!TextUtils.isEmpty(bindCardResponse.msg)) {
                String errorMsg = bindCardResponse.msg;
                String errorCode = bindCardResponse.code;
                ButtonInfo errorDialogInfo = new ButtonInfo();
                errorDialogInfo.page_desc = errorMsg;
                // MP020308 gets a two-button dialog (type 2) with the wrong-mobile text, whose
                // right button leads the user to the phone field. Every other code gets a
                // single-button dialog (type 3) that shows the server message.
                if ("MP020308".equals(errorCode)) {
                    errorDialogInfo.button_type = "2";
                    errorDialogInfo.page_desc = getStringRes(GaltaNorFourElementsSafeActivity.this.getContext(), R.string.cj_pay_add_new_bank_card_error_wrong_mobile);
                } else {
                    errorDialogInfo.button_type = "3";
                }
                errorDialogInfo.error_code = errorCode;
                errorDialogInfo.button_desc = getStringRes(GaltaNorFourElementsSafeActivity.this.getContext(), R.string.cj_pay_i_got_it_btn);
                errorDialogInfo.left_button_desc = getStringRes(GaltaNorFourElementsSafeActivity.this.getContext(), R.string.cj_pay_common_dialog_cancel);
                errorDialogInfo.left_button_action = 1;
                errorDialogInfo.right_button_desc = getStringRes(GaltaNorFourElementsSafeActivity.this.getContext(), R.string.cj_pay_add_new_bank_card_go_change);
                errorDialogInfo.right_button_action = 2;
                getLogger().logError(2, errorMsg, errorCode);
                showErrorDialog(errorDialogInfo, bankCardData.bank_info.getCardTypeStr(GaltaNorFourElementsSafeActivity.this),
                        bankCardData.bank_info.bank_name, null);

                String eventName = "bytepay.member_product.send_sign_sms";
                String stage = "normal bind card";
                // The failure is also reported under the sign-SMS event name and the normal bind
                // card stage, both through TextHelper and through a runnable run on the shared
                // background executor.
                TextHelper.checkFourPairs(eventName, "method", errorCode, "code",
                        errorMsg, "msg", stage, "ext");
                AsyncExecutors.INSTANCE.getExecutor().execute(
                        Outline.createCodeExceptionRunnable(eventName, errorCode, errorMsg, stage, "runnable"));
            }
        }
        // Logs the elapsed milliseconds together with the ID type label; for example, a start at
        // 1000 and a response at 1850 log 850.
        getLogger().logDuration(responseTime - requestStartTime, idTypeDesc.getText().toString());
    }

    /**
     * The group names must be parsed into bankCardData before isNeedCheckBox is read. On a parse
     * failure needCheckBox keeps its previous value.
     */
    public final void setupAgreement() {
        try {
            if (bankCardData != null) {
                bankCardData.protocol_group_names = new JSONObject(protocolGroupNames);
                needCheckBox = bankCardData.isNeedCheckBox();
            }
        } catch (JSONException e) {
        }

        // The checkbox view is passed only when one is needed, so a controller built without it
        // handles the agreement text alone.
        GaltaNorCircleCheckBox mCheckBoxForValidate = needCheckBox ? agreementContainer.findViewById(R.id.cj_pay_agreement_checkbox) : null;
        TextView mAgreementTextView = agreementContainer.findViewById(R.id.cj_pay_agreement_content);
        protocolController = createProtocolController(mCheckBoxForValidate, mAgreementTextView, null);
        // Reapplies the remembered checked state to a freshly built controller.
        if (needCheckBox && protocolController != null) {
            protocolController.setProtocolChecked(isAgreementChecked);
        }
    }

    /**
     * Checks the raw field text against the rule for idType. Mainland needs a valid length and
     * checksum. HK/Macau needs at least 9 characters and Taiwan at least 8, which given their
     * filters means exactly 9 and 8. A passport needs any text. The residence types use their own
     * utility checks.
     */
    public final boolean isIdNumberValid() {
        int idInputLength = idInput.length();
        String idNumber = idInput.getText().toString();
        boolean idValid = false;

        switch (idType) {
            case MAINLAND:
                idValid = GaltaNorIdUtils.isIdLengthValid(idNumber) &&
                        GaltaNorIdUtils.isIdChecksumValid(idNumber);
                break;
            case HK_MACAU:
                idValid = idInputLength >= 9;
                break;
            case TAIWAN:
                idValid = idInputLength >= 8;
                break;
            case PASSPORT:
                idValid = idInputLength >= 1;
                break;
            case TAIWAN_RESIDENCE:
                idValid = GaltaNorIdUtils.isTaiwanResidenceId(idNumber);
                break;
            case HK_MACAU_RESIDENCE:
                idValid = GaltaNorIdUtils.isHkMacauResidenceId(idNumber);
                break;
        }

        // On failure, mainland IDs get the check-and-retry message and every other type gets the
        // generic wrong-number message.
        if (!idValid) {
            if (idType == GaltaNorIdType.MAINLAND) {
                idErrorMessage = getStringRes(getContext(), R.string.cj_pay_id_card_input_error_and_check);
            } else {
                idErrorMessage = getStringRes(getContext(), R.string.cj_pay_id_number_input_wrong);
            }
        }

        return idValid;
    }

    /**
     * Counts as an error only when the phone error label is visible and also has text.
     */
    public final boolean hasPhoneError() {
        return phoneError.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phoneError.getText().toString());
    }

    /**
     * Needs both the bind parameters and the card. Order, merchant, process and card details are
     * copied from them; the personal fields come from the three inputs.
     */
    public final void submitBindCard() {
        if (cardAddBean == null || bankCardData == null) {
            return;
        }
        RealNameBean realName = new RealNameBean();

        realName.commonBean.signOrderNo = cardAddBean.url_params.sign_order_no;
        realName.commonBean.smchId = cardAddBean.url_params.smch_id;
        realName.commonBean.processInfo = cardAddBean.processInfo;
        realName.payUid = cardAddBean.url_params.pay_uid;
        realName.goSetPwd = cardAddBean.goSetPwd;
        realName.bank_name = bankCardData.bank_info.bank_name;
        realName.card_type = bankCardData.bank_info.card_type;
        realName.card_no = bankCardData.bank_info.bankCardNum;
        realName.is_need_card_info = cardAddBean.isNeedCardInfo;
        // Spaces are removed, so 123 4567 8901 is sent as 12345678901.
        realName.bank_mobile_no = phoneInput.getText().toString().replaceAll(" ", "");
        realName.activity_info = VoucherJsonUtils.INSTANCE.mapToVoucherJson(bankCardData.bank_info.getVoucherInfoMap(), bankCardData.bank_info.card_type).toString();
        realName.end_page_url = lynxScheme;
        // getQuickFillPhone never returns null, so the encrypted number is set only when the quick
        // fill has a value.
        if (!TextUtils.isEmpty(getQuickFillPhone())) {
            realName.encryptedMobileNumber = getQuickFillPhone();
        }

        if (cardAddBean.authorizeClicked) {
            realName.id_no = cardAddBean.url_params.id_code_mask;
            realName.user_name = cardAddBean.url_params.id_name_mask;
        }

        // Runs of two or more whitespace characters become one space before trimming, so "  Li
        // Ming " becomes "Li Ming".
        realName.user_name = nameInput.getText().toString().replaceAll("[\\s]{2,}", " ").trim();
        realName.id_no = idInput.getText().toString().replaceAll(" ", "").trim();
        // The type label sent is taken from the visible ID type text, not from idType.
        realName.id_type = GaltaNorIdType.fromDisplayName(this, idTypeDesc.getText().toString()).label;

        // Only passports carry the country code chosen through the nationality row.
        if (idType == GaltaNorIdType.PASSPORT) {
            realName.country = countryCode;
        }

        // realNameBean and bindCardResponse are assigned together in handleBindCardResult, so a
        // matching earlier request also has a cached token. If updateListener reports no running
        // countdown, the code is treated as expired and the request is sent again; otherwise the
        // SMS page reopens with the cached token.
        boolean shouldGoSmsPage = realName.isSameRealNameInfo(realNameBean);
        if (shouldGoSmsPage) {
            boolean isTimeOut = !CountDownManager.instance.updateListener("bind_card_count_down_tag", null);
            if (isTimeOut) {
                requestStartTime = System.currentTimeMillis();
                setLoading(true);
                getPresenter().submitRealName(realName);
            } else {
                RouteBuilder builder = Router.getInstance().parse("/basebind/GaltaNorSmsCodeCheckActivity");
                builder.setTransition(3);
                builder.extras.putSerializable("param_bind_card_real_name", realName);
                builder.extras.putSerializable("param_bind_card_sms_token", bindCardResponse.sms_token);
                builder.extras.putBoolean("param_is_independent_bind_card", isIndependentBindCard);
                builder.extras.putString("param_title_content", bindCardResponse.verify_text_msg);
                builder.extras.putString("bind_card_result_lynx_scheme", lynxScheme);
                builder.start(GaltaNorFourElementsSafeActivity.this);
            }
        } else {
            // Changed details cancel any running countdown so that the new request starts a fresh
            // one.
            CountDownManager.instance.cancel2("bind_card_count_down_tag");
            requestStartTime = System.currentTimeMillis();
            setLoading(true);
            getPresenter().submitRealName(realName);
        }
    }

    @Override
    public BaseModel getModel() {
        return new BindCardModel();
    }

    /**
     * Hides all three keyboards, clears focus from every input and hides the holdView spacer that
     * the keyboard listeners show.
     */
    public static void clearAllInputFocus(GaltaNorFourElementsSafeActivity galtaNorFourElementsSafeActivity) {
        galtaNorFourElementsSafeActivity.nameInput.hideKeyboard();
        galtaNorFourElementsSafeActivity.nameInput.clearFocus();
        galtaNorFourElementsSafeActivity.idInput.hideKeyboard();
        galtaNorFourElementsSafeActivity.idInput.clearFocus();
        galtaNorFourElementsSafeActivity.phoneInput.hideKeyboard();
        galtaNorFourElementsSafeActivity.phoneInput.clearFocus();
        galtaNorFourElementsSafeActivity.holdView.setVisibility(View.GONE);
    }

    /**
     * Builds a type-3 single-button dialog; the listener runs after the dialog is dismissed,
     * through showErrorDialog's single button.
     */
    public static void showSingleButtonErrorDialog(GaltaNorFourElementsSafeActivity activity, String pageDesc, View.OnClickListener listener) {
        ButtonInfo errorDialogInfo = new ButtonInfo();
        errorDialogInfo.page_desc = pageDesc;
        errorDialogInfo.button_type = "3";
        errorDialogInfo.button_desc = activity.getStringRes(activity.getContext(), R.string.cj_pay_i_got_it_btn);
        activity.showErrorDialog(errorDialogInfo, activity.bankCardData.bank_info.getCardTypeStr(activity),
                activity.bankCardData.bank_info.bank_name, listener);
    }

    /**
     * Button type 2 keeps the left and right buttons and drops the single one; any other type
     * keeps only the single button. A non-empty error code is formatted into a code line. Each
     * button dismisses the dialog in the dialog field and logs its label together with the bank
     * type and name.
     */
    public void showErrorDialog(ButtonInfo info, final String bankType, final String bankName, final View.OnClickListener confirmCallback) {
        String leftBtnDesc = info.left_button_desc;
        String rightBtnDesc = info.right_button_desc;
        String singleBtnDesc = info.button_desc;
        final String code = !TextUtils.isEmpty(info.error_code)
                ? getString(R.string.cj_pay_ul_error_code_tips, info.error_code) : "";

        if ("2".equals(info.button_type)) {
            singleBtnDesc = "";
        } else {
            leftBtnDesc = "";
            rightBtnDesc = "";
        }
        CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(GaltaNorFourElementsSafeActivity.this);
        builder.title = info.page_desc;
        builder.errorCode = code;
        builder.leftText = leftBtnDesc;
        builder.rightText = rightBtnDesc;
        builder.singleText = singleBtnDesc;
        builder.leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    String merchantId = "";
                    String appId = "";
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null) {
                        merchantId = RenlatixContext.hostInfo.merchantId;
                    }
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null) {
                        appId = RenlatixContext.hostInfo.appId;
                    }
                    JSONObject jsonObject = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject requestLogInfo = BindCardLogUtils.buildParams();
                    requestLogInfo.put("bank_type", bankType);
                    requestLogInfo.put("bank_name", bankName);
                    requestLogInfo.put("button_name", info.left_button_desc);
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click",
                            jsonObject, requestLogInfo);
                } catch (Exception ignore) {

                }
            }
        };
        builder.rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button sends the user to the phone field and shows the wrong-mobile
                // error there, which keeps the submit button disabled through hasPhoneError.
                dialog.dismiss();
                phoneInput.requestFocus();
                phoneError.setText(getString(R.string.cj_pay_add_new_bank_card_error_wrong_mobile));
                phoneError.setVisibility(View.VISIBLE);
                try {
                    String merchantId = "";
                    String appId = "";
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null) {
                        merchantId = RenlatixContext.hostInfo.merchantId;
                    }
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null) {
                        appId = RenlatixContext.hostInfo.appId;
                    }
                    JSONObject jsonObject = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject requestLogInfo = BindCardLogUtils.buildParams();
                    requestLogInfo.put("bank_type", bankType);
                    requestLogInfo.put("bank_name", bankName);
                    requestLogInfo.put("button_name", info.right_button_desc);
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click",
                            jsonObject, requestLogInfo);
                } catch (Exception ignore) {

                }
            }
        };
        builder.singleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional callback runs after the dismiss and before the click is logged.
                dialog.dismiss();
                if (null != confirmCallback) {
                    confirmCallback.onClick(v);
                }
                try {
                    String merchantId = "";
                    String appId = "";
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null) {
                        merchantId = RenlatixContext.hostInfo.merchantId;
                    }
                    if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null) {
                        appId = RenlatixContext.hostInfo.appId;
                    }
                    JSONObject jsonObject = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject requestLogInfo = BindCardLogUtils.buildParams();
                    requestLogInfo.put("bank_type", bankType);
                    requestLogInfo.put("bank_name", bankName);
                    requestLogInfo.put("button_name", info.button_desc);
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click",
                            jsonObject, requestLogInfo);
                } catch (Exception ignore) {

                }
            }
        };
        // The dialog field is assigned before show, because the button listeners dismiss through
        // it.
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Returns null when the agreement text view or the card is missing. The check listener mirrors
     * the checkbox into isAgreementChecked. A group click opens the agreement page with that
     * group's protocols as JSON, and then passes the group's description to onGroupDescChanged
     * when one is given.
     */
    public final ProtocolCheckController createProtocolController(GaltaNorCircleCheckBox checkBox, TextView agreementTextView, Function1<? super String, Unit> onGroupDescChanged) {
        if (agreementTextView != null && bankCardData != null) {
            ProtocolCheckController checkController = new ProtocolCheckController(agreementTextView, checkBox, bankCardData.getCardProtocolGroupBeanList(), bankCardData.guide_message);
            checkController.setCheckListener(new ProtocolCheckController.ProtocolCheckListener() {
                @Override
                public void onCheckChanged(boolean isChecked) {
                    isAgreementChecked = isChecked;
                }

                @Override
                public void onProtocolGroupClick(AgreementGroupBean group) {
                    // Group clicks are ignored while the verify button shows its progress bar.
                    if (isVerifyVisible(GaltaNorFourElementsSafeActivity.this)) {
                        return;
                    }
                    // Focus is cleared on the next pass so the keyboard is down before the
                    // agreement page opens.
                    getLayoutRootView().post(new FocusClearRunnable(GaltaNorFourElementsSafeActivity.this));
                    Iterable<CardProtocolBean> protocolList = bankCardData.getCardProtocolListByGroup(group.groupName);
                    ICJPayAgreementService agreementService = (ICJPayAgreementService) GaltaNorServiceManager.getInstance()
                            .getIService(ICJPayAgreementService.class);
                    // 协议列表转为 JSON 后交给协议页展示
                    ArrayList<JSONObject> protocolJsonList = new ArrayList<>();
                    for (CardProtocolBean protocolBean : protocolList) {
                        protocolJsonList.add(CJPayViewUtils.toJsonObject(protocolBean));
                    }
                    agreementService.startGaltaNorAgreementActivity(GaltaNorFourElementsSafeActivity.this, protocolJsonList, true,
                            ThemeManager.getInstance().getThemeConfig());
                    if (onGroupDescChanged != null) {
                        onGroupDescChanged.invoke(group.groupDesc);
                    }
                }
            });
            return checkController;
        }
        return null;
    }

    /**
     * True while the verify button's progress bar is visible, which is the loading state set by
     * setLoading.
     */
    public static boolean isVerifyVisible(GaltaNorFourElementsSafeActivity galtaNorFourElementsSafeActivity) {
        return galtaNorFourElementsSafeActivity.verifyButton.progressBar.getVisibility() == View.VISIBLE;
    }

    public final void updateSubmitButton() {
        // Running isIdNumberValid here also refreshes idErrorMessage as a side effect.
        boolean idValid = isIdNumberValid();
        boolean showNationalArea = !TextUtils.isEmpty(countryName);

        // The name must be non-empty, must pass the invalid-input and blank-name checks, and must
        // have no special characters; the special-character rule applies only to mainland IDs.
        boolean nameValid = nameInput.getText() != null && nameInput.getText().length() != 0
                && !GaltaNorIdUtils.isNameInputInvalid(nameInput.getText().toString())
                && !GaltaNorIdUtils.hasBlankName(nameInput.getText().toString())
                && !(GaltaNorIdUtils.hasSpecialCharacters(nameInput.getText().toString()) && idType == GaltaNorIdType.MAINLAND);

        // For non-passport types the country is not required.
        boolean passportValid = (idType == GaltaNorIdType.PASSPORT ? showNationalArea : true);
        boolean idNumberError = idError.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(idError.getText().toString());
        boolean phoneValid = phoneInput.length() == 13;

        // Any failed check disables the button. For example, a valid mainland name and ID with a
        // 12-character phone stays disabled until the 13th character arrives.
        if (!passportValid
                || !idValid
                || !nameValid
                || idNumberError
                || !phoneValid
                || hasPhoneError()
        ) {
            verifyButton.setEnabled(false);
        } else {
            verifyButton.setEnabled(true);
        }
    }

    /**
     * Never returns null: an empty or null value from the quick-fill view becomes an empty string.
     */
    public final String getQuickFillPhone() {
        String phone = "";
        if (!TextUtils.isEmpty(quickFillPhoneView.getFilledPhone())) {
            phone = quickFillPhoneView.getFilledPhone();
        }
        return phone;
    }

    @Override
    public void onClick(View v) {
    }
}
