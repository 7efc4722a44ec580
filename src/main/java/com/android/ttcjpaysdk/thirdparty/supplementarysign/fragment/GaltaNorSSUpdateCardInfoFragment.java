/*
 * A screen that asks the user to re-enter the bank-reserved mobile number for a card already held
 * in the serialized sign data, then requests a signing SMS and opens SMS verification. initData
 * reads the card data and its agreements, initViews fills the ownership hint, the card line, the
 * mobile input with its custom keyboard and the agreement view, and the next button or a returning
 * agreement page leads to submitCardInfo. submitCardInfo builds a SignSmsRequest from the card
 * data plus the typed number and sends it through the presenter, and handleResponse routes the
 * answer to the verify page, a customer-service dialog or an error dialog. viewHolder must be set
 * by bindViews before initActions and initViews run, since both dereference it, and
 * setLoadingState shares a loading flag with the host activity that the back button reads.
 */
package com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSAgreementActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSSmsVerifyActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSUpdateCardInfoActivity;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorObservableStateScrollView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

import cashdesk.sdk.model.BankCardInfo;
import app.model.MediaBridgeHelper;
import app.sign.model.SignSmsRequest;
import app.teldelio.response.SignSmsResponse;
import app.sign.callbacks.CardInfoTextWatcher;
import app.sign.callbacks.DeleteCallback;
import app.sign.callbacks.DelayedDismissRunnable;
import app.sign.callbacks.FocusKeyboardRunnable;
import app.sign.callbacks.FragmentCallbackHolder;
import app.sign.callbacks.ConfirmClickListener;
import app.sign.callbacks.UpdateCardInfoClickListener;
import app.sign.dialog.SignRequestSender;
import app.sign.ui.AgreementViewHolder;
import app.sign.ui.CloseDialogClickListener;
import app.sign.ui.DismissClickListener;
import app.sign.ui.InputViewHolder;
import app.sign.ui.MobileInputViewHolder;
import app.sign.ui.UpdateCardInfoHolder;
import app.sign.ui.WrongMobileClickListener;
import app.tracking.HostInfo;
import app.eventbus.EventBus;
import app.pay.event.ErrorEvent;
import app.network.JsonResponseListener;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.util.CJPayViewUtils;
import app.counter.bean.ButtonInfo;
import pay.ui.dialog.ButtonDialogBuilder;
import app.util.text.TextHelper;
import pay.ui.GaltaNorViewUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import org.json.JSONObject;

public class GaltaNorSSUpdateCardInfoFragment extends CJPayBaseFragment {
    public static final int initialShowType = 0;
    /**
     * Created lazily by getHandler on the main looper; volatile so the double-checked locking
     * there publishes a fully built Handler to other threads.
     */
    public volatile Handler handler;
    public SignRequestSender presenter;

    public MobileInputViewHolder mobileInputController;
    public UpdateCardInfoHolder viewHolder;
    public AgreementViewHolder agreementView;
    public MediaBridgeHelper cardSignData;
    /**
     * Kept as one list instance and refilled in place; the agreement view and the agreement page
     * both receive this same list.
     */
    public ArrayList<CJPayUserAgreement> agreements = new ArrayList<>();
    public boolean showKeyboard = true;

    public GaltaNorViewUtils.KeyboardStateListener keyboardListener = new GaltaNorViewUtils.KeyboardStateListener() {
        @Override
        public void onKeyboardStateChanged(boolean shown) {
            // Ignores the shown flag: every callback hides the placeholder under the keyboard (8
            // is View.GONE).
            viewHolder.fakeKeyboardPlaceholder.setVisibility(8);
        }
    };

    @Override
    public void bindViews(View rootView) {
        viewHolder = new UpdateCardInfoHolder(rootView);
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the handler exists,
     * and the second test inside the lock stops two threads from each creating one.
     */
    public final Handler getHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_ss_update_card_info_layout;
    }

    @Override
    public void initActions(View rootView) {
        viewHolder.backView.setOnClickListener(new UpdateCardInfoClickListener(this));
        // Tapping empty content hides both the system soft input and the custom keyboard and drops
        // focus from the mobile field.
        viewHolder.contentLayout.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                dismissKeyboard(GaltaNorSSUpdateCardInfoFragment.this);
            }
        });
        // The keyboard is initialized before its done listener is attached; pressing done only
        // clears focus and does not submit.
        viewHolder.keyboardView.initKeyboard();
        viewHolder.keyboardView.setOnDoneListener(new CJPayKeyboardView.OnDoneListener() {
            @Override
            public void onDone() {
                clearInputFocus();
            }
        });
        viewHolder.scrollView.setOnScrollListener(new GaltaNorObservableStateScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(GaltaNorObservableStateScrollView scrollView, int state) {
            }

            @Override
            public void onScrollChanged(GaltaNorObservableStateScrollView scrollView, boolean scrolling, int left, int top, int oldLeft, int oldTop) {
                // Focus is cleared only when hideCustomKeyboard returns true, so scrolling with
                // nothing to hide leaves focus where it is.
                if (GaltaNorViewUtils.hideCustomKeyboard(hostActivity, viewHolder.keyboardView, keyboardListener)) {
                    clearInputFocus();
                }
            }
        });
        // replaces the back listener set above: also finishes the activity and posts an event
        viewHolder.backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                final CJPaySSUpdateCardInfoActivity sSActivity = (CJPaySSUpdateCardInfoActivity) getActivity();
                if (sSActivity != null) {
                    // isLoading is set by setLoadingState, so back presses are ignored while the
                    // SMS request is in flight.
                    if (!sSActivity.isLoading) {
                        dismissKeyboard(GaltaNorSSUpdateCardInfoFragment.this);
                        // Finishing waits 300 ms after the keyboard is dismissed; the runnable
                        // re-checks the activity because it may have finished or detached during
                        // the delay.
                        viewHolder.backView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    sSActivity.finish();
                                    EventBus.INSTANCE.dispatch(new ErrorEvent(((CJPaySSUpdateCardInfoActivity) getActivity()).token));
                                }
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        this.presenter = new SignRequestSender();
        // Stays null when the argument is missing; initViews and submitCardInfo both check for
        // null before using it.
        this.cardSignData = (MediaBridgeHelper) getSerializableParam("ss_param_card_sign_data");
        MediaBridgeHelper mediaBridgeHelper = this.cardSignData;
        // The list is replaced only when the data carries at least one agreement; otherwise it
        // stays empty and the agreement view gets an empty list.
        if (mediaBridgeHelper != null && mediaBridgeHelper.agreement.size() > 0) {
            this.agreements.clear();
            this.agreements.addAll(this.cardSignData.agreement);
        }
    }

    @Override
    public void initViews(View rootView, Bundle bundle) {
        String trueName;
        MediaBridgeHelper cardSignData = this.cardSignData;
        if (cardSignData == null) {
            trueName = "";
        } else {
            // A null trueName falls through to the span step's null check below, which skips the
            // colouring.
            trueName = cardSignData.card.true_name_mask;
        }
        // The name is padded with a space on each side before formatting, e.g. a mask "A" is
        // inserted into the tip as " A ".
        String ownershipTip = getFormattedString(getContext(), R.string.cj_pay_ss_card_ownership_tip, TextHelper.concatThreeStrings(" ", trueName, " "));
        TextView textView = viewHolder.safetyHintText;
        Context context = this.hostActivity;
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(ownershipTip)) {
            spannableString = new SpannableString(ownershipTip);
            if (trueName != null) {
                try {
                    String spannableText = spannableString.toString();
                    // Finds the first case-sensitive match of the name in the formatted tip; the
                    // span then colours exactly that run, and 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Any exception is swallowed, leaving the
                    // tip unstyled.
                    int index = StringsKt.indexOf(spannableText, trueName, 0, false);
                    if (index >= 0 && context != null) {
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cj_pay_color_black_34)), index, trueName.length() + index, 33);
                    }
                } catch (Exception e) {
                }
            }
        }
        // When the formatted tip is empty, spannableString is still null here and the hint shows
        // no text.
        textView.setText(spannableString);
        viewHolder.updateCardTipText.setText(getActivity().getResources().getString(R.string.cj_pay_ss_update_card_info_title));
        if (cardSignData != null) {
            String bankName = cardSignData.card.bank_name;
            String cardType = cardSignData.card.card_type;
            // "DEBIT" in any case maps to the debit label and any other non-empty type to the
            // credit label; an empty type or a detached fragment gives "".
            if (getActivity() != null && !TextUtils.isEmpty(cardType)) {
                if ("DEBIT".equalsIgnoreCase(cardType)) {
                    cardType = getActivity().getResources().getString(R.string.cj_pay_ss_debit_card);
                } else {
                    cardType = getActivity().getResources().getString(R.string.cj_pay_ss_credit_card);
                }
            } else {
                cardType = "";
            }
            String cardNoMask = cardSignData.card.card_no_mask;
            // Only the last four characters of the masked number are shown, e.g. "**** 1234" gives
            // "1234"; the mask must hold at least four characters or substring throws.
            viewHolder.cardInfoText.setText(getFormattedString(getContext(), R.string.cj_pay_ss_card_id_type_template, bankName, cardType, cardNoMask.substring(cardNoMask.length() - 4)));
        }
        if (getActivity() != null) {
            // The same keyboardListener is passed in here so hiding the keyboard from the input
            // side also hides the placeholder.
            GaltaNorViewUtils galtaNorViewUtils = new GaltaNorViewUtils(true, viewHolder.keyboardView);
            galtaNorViewUtils.keyboardStateListener = keyboardListener;
            UpdateCardInfoHolder updateCardInfoHolder = viewHolder;
            mobileInputController = new MobileInputViewHolder(updateCardInfoHolder.reservedMobileContainer, galtaNorViewUtils);
            MobileInputViewHolder mobileInputViewHolder = mobileInputController;
            String defaultLabel;
            // Both the floating label and the hint come from the same reserved-mobile string.
            InputViewHolder.LabelInfo labelInfo = new InputViewHolder.LabelInfo(getSafeString(getContext(), R.string.cj_pay_ss_input_reserved_mobile), defaultLabel = getSafeString(getContext(), R.string.cj_pay_ss_input_reserved_mobile));
            mobileInputViewHolder.labelInfo = labelInfo;
            mobileInputViewHolder.labelText.setText(defaultLabel);
            mobileInputViewHolder.hintText.setText(labelInfo.label);
            // this label info has no right-side label, so the branch below always hides it
            if (!TextUtils.isEmpty(null)) {
                mobileInputViewHolder.rightLabel.setVisibility(0);
                mobileInputViewHolder.rightLabel.setText(null);
            } else {
                mobileInputViewHolder.rightLabel.setVisibility(8);
                mobileInputViewHolder.rightLabel.setText("");
            }
            GaltaNorPasteAwareEditText galtaNorPasteAwareEditText = mobileInputController.editText;
            galtaNorPasteAwareEditText.addTextChangedListener(new CardInfoTextWatcher(this));
            galtaNorViewUtils.deleteCallback = new DeleteCallback(this);
            // Posted on the root view 300 ms after setup, giving the layout time to settle before
            // the runnable acts on the field.
            viewHolder.updateCardRoot.postDelayed(new FocusKeyboardRunnable(this, galtaNorPasteAwareEditText, galtaNorViewUtils), 300);
        }
        // Built after the mobile input so updateNextButton below sees mobileInputController; if
        // the fragment had no activity, that controller is null and the button starts disabled.
        agreementView = new AgreementViewHolder(viewHolder.agreementContainer, agreements, "", false);
        agreementView.checkListener = new FragmentCallbackHolder(this);
        updateNextButton();
        viewHolder.nextButton.setOnClickListener(new ConfirmClickListener(this));
        viewHolder.isShowing = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request code 100 comes from openAgreementPage, so a confirmed
        // agreement page ticks the checkbox and submits immediately without a second tap.
        if (resultCode == -1) {
            switch (requestCode) {
                case 100:
                    agreementView.checkBox.setChecked(true);
                    submitCardInfo();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * With more than one agreement, showType 2 is used and the detail-page next button is forced
     * off; otherwise showType 3 and the detail flag follows showNextButton. E.g. two agreements
     * with showNextButton true gives type 2, detail false, outside clicks disabled.
     */
    public static void openAgreementPage(GaltaNorSSUpdateCardInfoFragment galtaNorSSUpdateCardInfoFragment, boolean showNextButton) {
        if (galtaNorSSUpdateCardInfoFragment.getActivity() != null) {
            int showType = 3;
            boolean showNextForDetail;
            if (galtaNorSSUpdateCardInfoFragment.agreements.size() > 1) {
                showType = 2;
                showNextForDetail = false;
            } else {
                showNextForDetail = showNextButton;
            }
            FragmentActivity activity = galtaNorSSUpdateCardInfoFragment.getActivity();
            ArrayList<CJPayUserAgreement> agreementList = galtaNorSSUpdateCardInfoFragment.agreements;
            Intent intent = new Intent(activity, CJPaySSAgreementActivity.class);
            intent.putExtra("key_ss_fragment_show_type_param", showType);
            intent.putExtra("ss_param_agreement_data", agreementList);
            intent.putExtra("ss_param_is_show_next_btn", showNextButton);
            intent.putExtra("ss_param_is_show_next_btn_for_agreement_detail", showNextForDetail);
            intent.putExtra("ss_param_is_show_with_animation", true);
            // Tapping outside closes the page only when there is no next button, so a page that
            // must be confirmed cannot be dismissed by accident.
            intent.putExtra("ss_param_is_click_outside_enable", !showNextButton);
            // Request code 100 is what onActivityResult matches to resubmit.
            galtaNorSSUpdateCardInfoFragment.startActivityForResult(intent, 100);
            CashierUtils.playActivityAnimation(galtaNorSSUpdateCardInfoFragment.getActivity());
        }
    }

    /**
     * Does nothing without an activity or card data. Loading is switched on before the request is
     * built, which makes the input unfocusable and blocks back presses.
     */
    public final void submitCardInfo() {
        if (getActivity() != null) {
            if (this.cardSignData != null) {
                setLoadingState(true);
                final SignSmsRequest updateCardParams = new SignSmsRequest();
                MediaBridgeHelper mediaBridgeHelper = this.cardSignData;
                MediaBridgeHelper.SignInfo signInfo = mediaBridgeHelper.sign_info;
                updateCardParams.sign_order_no = signInfo.sign_order_no;
                updateCardParams.smch_id = signInfo.smch_id;
                updateCardParams.pay_uid = mediaBridgeHelper.user_info.pay_uid;
                BankCardInfo bankCardInfo = mediaBridgeHelper.card;
                updateCardParams.bank_name = bankCardInfo.bank_name;
                updateCardParams.card_no = bankCardInfo.card_no_mask;
                updateCardParams.is_need_card_info = true;
                // Spaces from the formatted input are stripped, e.g. "138 0000 0000" is sent as
                // "13800000000".
                updateCardParams.bank_mobile_no = mobileInputController.editText.getText().toString().replaceAll(" ", "");
                BankCardInfo bankCardInfo2 = cardSignData.card;
                updateCardParams.bank_card_id = bankCardInfo2.bank_card_id;
                updateCardParams.pay_route_id = bankCardInfo2.route_id;
                // Both callbacks go to handleResponse, which tells failure apart by the presence
                // of an error_code key rather than by which callback fired.
                JsonResponseListener noProxyJsonResponseListener = new JsonResponseListener() {
                    @Override
                    public void onError(JSONObject jSONObject) {
                        handleResponse(GaltaNorSSUpdateCardInfoFragment.this, jSONObject, updateCardParams);
                    }

                    @Override
                    public void onResponse(JSONObject jSONObject) {
                        handleResponse(GaltaNorSSUpdateCardInfoFragment.this, jSONObject, updateCardParams);
                    }
                };
                SignRequestSender signRequestSender = this.presenter;
                // The presenter is created in initData, so this runs only after that setup.
                if (signRequestSender != null) {
                    signRequestSender.sendSignSms(updateCardParams, noProxyJsonResponseListener);
                }
            }
        }
    }

    public static void handleResponse(GaltaNorSSUpdateCardInfoFragment galtaNorSSUpdateCardInfoFragment, JSONObject jSONObject, SignSmsRequest updateCardParams) {
        // The delayed dismiss runnable is posted 400 ms out before any branching, so it fires for
        // every outcome, including a network error.
        galtaNorSSUpdateCardInfoFragment.getHandler().postDelayed(new DelayedDismissRunnable(galtaNorSSUpdateCardInfoFragment), 400);
        // An error_code key means the call itself failed: only a network-error toast is shown, and
        // only if the fragment is still attached.
        if (jSONObject.has("error_code")) {
            if (galtaNorSSUpdateCardInfoFragment.getActivity() != null) {
                ToastUtils2.showToast(galtaNorSSUpdateCardInfoFragment.getActivity(), galtaNorSSUpdateCardInfoFragment.getActivity().getResources().getString(R.string.cj_pay_network_error));
                return;
            }
            return;
        }
        SignSmsResponse response = CJPayViewUtils.fromJson(CashierUtils.getResponseJson(jSONObject), SignSmsResponse.class);
        // Success opens SMS verification with the original request, the returned SMS token and the
        // activity's toString as its token extra.
        if (response.isResponseOK()) {
            FragmentActivity activity = galtaNorSSUpdateCardInfoFragment.getActivity();
            String smsToken = response.sms_token;
            Intent intent = new Intent(activity, CJPaySSSmsVerifyActivity.class);
            intent.putExtra("ss_param_update_card_info_data", updateCardParams);
            intent.putExtra("ss_param_sms_token_data", smsToken);
            intent.putExtra("ss_param_is_show_sms_receive_exception_btn", true);
            intent.putExtra("token", activity.toString());
            galtaNorSSUpdateCardInfoFragment.startActivity(intent);
            CashierUtils.playActivityAnimation(galtaNorSSUpdateCardInfoFragment.getActivity());
        } else if (response.button_info.isGoCustomerServiceDialog()) {
            ButtonInfo buttonInfo = response.button_info;
            String errorCode = response.code;
            String errorMessage = response.msg;
            HostInfo hostInfo = new HostInfo();
            FragmentActivity activity2 = galtaNorSSUpdateCardInfoFragment.getActivity();
            ButtonDialogBuilder customerServiceDialog = new ButtonDialogBuilder(activity2, buttonInfo, hostInfo, errorCode, errorMessage);
            customerServiceDialog.addCloseAction();
            customerServiceDialog.show();
        } else if (!TextUtils.isEmpty(response.msg) && galtaNorSSUpdateCardInfoFragment.isAdded()) {
            String msg = response.msg;
            String code = response.code;
            ButtonInfo buttonInfo2 = new ButtonInfo();
            buttonInfo2.page_desc = msg;
            // Code MP020308 gets the two-button wrong-mobile dialog with a local message; every
            // other code gets a one-button dialog carrying the server's message.
            if ("MP020308".equals(code)) {
                buttonInfo2.button_type = "2";
                buttonInfo2.page_desc = galtaNorSSUpdateCardInfoFragment.getSafeString(galtaNorSSUpdateCardInfoFragment.getContext(), R.string.cj_pay_ss_wrong_mobile);
            } else {
                buttonInfo2.button_type = "3";
            }
            buttonInfo2.error_code = code;
            buttonInfo2.button_desc = galtaNorSSUpdateCardInfoFragment.getSafeString(galtaNorSSUpdateCardInfoFragment.getContext(), R.string.cj_pay_ss_i_known);
            buttonInfo2.left_button_desc = galtaNorSSUpdateCardInfoFragment.getSafeString(galtaNorSSUpdateCardInfoFragment.getContext(), R.string.cj_pay_common_dialog_cancel);
            buttonInfo2.left_button_action = 1;
            buttonInfo2.right_button_desc = galtaNorSSUpdateCardInfoFragment.getSafeString(galtaNorSSUpdateCardInfoFragment.getContext(), R.string.cj_pay_ss_go_change);
            buttonInfo2.right_button_action = 2;
            UpdateCardInfoHolder holder = galtaNorSSUpdateCardInfoFragment.viewHolder;
            Activity activity3 = galtaNorSSUpdateCardInfoFragment.getActivity();
            MobileInputViewHolder mobileInputViewHolder = galtaNorSSUpdateCardInfoFragment.mobileInputController;
            if (activity3 != null) {
                String leftButtonDesc = buttonInfo2.left_button_desc;
                String rightButtonDesc = buttonInfo2.right_button_desc;
                String buttonDesc = buttonInfo2.button_desc;
                // The subtitle shows the error code through a formatted resource string, or
                // nothing when the code is empty.
                String errorCodeTip = !TextUtils.isEmpty(buttonInfo2.error_code)
                        ? activity3.getString(R.string.cj_pay_ss_ul_error_code_tip, buttonInfo2.error_code) : "";
                // button type "2" shows the two-button layout, otherwise a single button
                if ("2".equals(buttonInfo2.button_type)) {
                    buttonDesc = "";
                } else {
                    leftButtonDesc = "";
                    rightButtonDesc = "";
                }
                GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(activity3, R.style.CJ_Pay_Dialog_With_Layer);
                String pageDesc = buttonInfo2.page_desc;
                GaltaNorCommonDialog commonDialog = builder.dialog;
                commonDialog.titleText = pageDesc;
                commonDialog.subTitleText = errorCodeTip;
                // The subtitle colour is read from resources and written onto the same dialog
                // object the builder holds.
                int color = activity3.getResources().getColor(R.color.cj_pay_color_gray_202);
                commonDialog = builder.dialog;
                commonDialog.subTitleColor = color;
                commonDialog.cancelText = leftButtonDesc;
                commonDialog.confirmText = rightButtonDesc;
                commonDialog.singleText = buttonDesc;
                // Cancel closes, confirm goes to the wrong-mobile listener with the input holder
                // and activity, and the single button dismisses; the built dialog is stored on the
                // holder that each of these listeners receives.
                commonDialog.cancelClickListener = new CloseDialogClickListener(holder);
                commonDialog.confirmClickListener = new WrongMobileClickListener(holder, mobileInputViewHolder, activity3);
                commonDialog.singleClickListener = new DismissClickListener(holder, null);
                (holder.commonDialog = builder.build()).show();
            }
        }
    }

    /**
     * Hides the system soft input for the mobile field first, then the custom keyboard and focus
     * through clearInputFocus.
     */
    public static void dismissKeyboard(GaltaNorSSUpdateCardInfoFragment galtaNorSSUpdateCardInfoFragment) {
        GaltaNorViewUtils.hideSoftInput(galtaNorSSUpdateCardInfoFragment.getActivity(), galtaNorSSUpdateCardInfoFragment.mobileInputController.editText);
        galtaNorSSUpdateCardInfoFragment.clearInputFocus();
    }

    /**
     * Hides the custom keyboard, then posts the focus move so the root takes focus and the field
     * loses it after the current event finishes. The placeholder is hidden through the listener,
     * and the return value is whatever hideCustomKeyboard reported.
     */
    public boolean clearInputFocus() {
        boolean hidden = GaltaNorViewUtils.hideCustomKeyboard(hostActivity, viewHolder.keyboardView, keyboardListener);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                GaltaNorSSUpdateCardInfoFragment.this.viewHolder.updateCardRoot.requestFocus();
                GaltaNorSSUpdateCardInfoFragment.this.mobileInputController.editText.clearFocus();
            }
        });
        keyboardListener.onKeyboardStateChanged(false);
        return hidden;
    }

    /**
     * Loading shows the spinner, blanks the button text and makes the field unfocusable; turning
     * it off restores the continue label and focusability. The activity flag is updated only while
     * attached.
     */
    public final void setLoadingState(boolean loading) {
        CJPaySSUpdateCardInfoActivity galtaNorSSUpdateCardInfoActivity;
        if (loading) {
            viewHolder.nextButtonLoading.setVisibility(0);
            viewHolder.nextButton.setText("");
            mobileInputController.editText.setFocusable(false);
            mobileInputController.editText.setFocusableInTouchMode(false);
            if (getActivity() != null) {
                galtaNorSSUpdateCardInfoActivity = (CJPaySSUpdateCardInfoActivity) getActivity();
            } else {
                return;
            }
        } else {
            viewHolder.nextButtonLoading.setVisibility(8);
            viewHolder.nextButton.setText(getSafeString(getContext(), R.string.cj_pay_ss_pay_continue));
            mobileInputController.editText.setFocusable(true);
            mobileInputController.editText.setFocusableInTouchMode(true);
            if (getActivity() != null) {
                galtaNorSSUpdateCardInfoActivity = (CJPaySSUpdateCardInfoActivity) getActivity();
            } else {
                return;
            }
        }
        galtaNorSSUpdateCardInfoActivity.isLoading = loading;
    }

    /**
     * The button stays visible either way; it is enabled only when the field is full length and
     * the controller's hintShown flag is false.
     */
    public final void updateNextButton() {
        InputViewHolder inputViewHolder = mobileInputController;
        // 13 characters: an 11-digit mobile number with two separating spaces
        if (inputViewHolder == null || inputViewHolder.editText.length() != 13 || mobileInputController.hintShown) {
            viewHolder.isNextButtonEnabled = false;
            viewHolder.nextButton.setEnabled(false);
            viewHolder.nextButton.setVisibility(0);
            return;
        }
        viewHolder.isNextButtonEnabled = true;
        viewHolder.nextButton.setEnabled(true);
        viewHolder.nextButton.setVisibility(0);
    }

    /**
     * Visibility changes need no handling on this screen.
     */
    @Override
    public void onVisibilityChanged(boolean visible, boolean animated) {
    }
}
