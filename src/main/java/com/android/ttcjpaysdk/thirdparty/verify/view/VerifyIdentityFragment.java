/*
 * Collects an identity number for a verification step, building one of two layouts depending on
 * whether the provider's cert type resolves to the mainland ID type. The mainland layout uses a
 * 6-character code field with a clear icon, an error line and a loading view. Any other type gets
 * a full-screen input holder whose keyboard, length limit and validator follow the ID type.
 * getContentViewLayoutId, bindViews, showError, showLoading and hideLoading all repeat the same
 * mainland test, so each only touches views that its own layout bound, and the provider should be
 * set before the view is created. submitCertCode hands the entered code and the current cert type
 * to inputCallback.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyFullBaseFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

import app.cashier.style.PassportInputFilter;
import app.cashier.style.HkMacauInputFilter;
import app.cashier.model.GaltaNorIdType;
import galtanor.sdk.core.pay.verify.view.IdentityActionModeCallback;
import app.verify.view.IdentityClearAllClickListener;
import app.verify.view.IdentityEditClickListener;
import app.verify.view.IdentityFocusRunnable;
import app.verify.view.IdentityInputWatcher;
import app.verify.view.IdentityKeyboardDismissListener;
import app.verify.view.IdentityLongClickBlocker;
import app.verify.view.IdentityPasteAndSubmitClick;
import app.verify.view.IdentityPasteListener;
import app.verify.view.IdentityTextWatcher;
import app.verify.view.IdentityTouchListener;
import app.anim.ClickDebouncer;
import galtanor.ui.input.EditableInputViewHolder;
import pay.ui.GaltaNorViewUtils;
import app.util.CJPayViewUtils;

public class VerifyIdentityFragment extends VerifyFullBaseFragment {

   public View passwordRootView;
   public View rootView;
   /**
    * Bound only in the non-mainland layout; it stays null on the mainland page, as do nextButton,
    * progressBar, rootView and bankCardContainer.
    */
   public EditableInputViewHolder idInputHelper;
   public ImageView closeView;
   public TextView errorTipsView;
   public CJPayTextLoadingView loadingView;
   public ImageView backView;
   public TextView tipsView;
   /**
    * Bound only in the mainland layout, together with closeView, errorTipsView, loadingView and
    * passwordRootView.
    */
   public GaltaNorPasteAwareEditText codeEditText;
   public View titleBarView;
   public GaltaNorCustomButton nextButton;
   public RelativeLayout bankCardContainer;
   public GaltaNorViewUtils keyboardHelper;
   public ProgressBar progressBar;
   public CJPayKeyboardView keyboardView;
   public PageCallback inputCallback;
   public ProviderCallback certTypeProvider;
   /**
    * Kept in step with nextButton's enabled state by both enable helpers.
    */
   public boolean nextEnabled = false;


   /**
    * Has the same effect as updateNextButton, but as a static that takes the fragment; it needs
    * the non-mainland layout, because only that branch binds nextButton.
    */
   public static void setNextButtonEnabled(VerifyIdentityFragment fragment, boolean enable) {
      fragment.nextEnabled = enable;
      fragment.nextButton.setEnabled(enable);
      fragment.nextButton.setVisibility(View.VISIBLE);
   }

   /**
    * Does nothing unless both the callback and the provider are set; the cert type is read at
    * submit time, not cached.
    */
   public static void submitCertCode(VerifyIdentityFragment fragment, String certCode) {
      if (fragment.inputCallback != null && fragment.certTypeProvider != null) {
         String certType = fragment.certTypeProvider.getCertType();
         fragment.inputCallback.onIdentityInput(certCode, certType);
      }
   }

   /**
    * Shows the clear icon only when the field has text and holds focus; null text counts as empty.
    */
   public static void updateClearButton(VerifyIdentityFragment fragment) {
      if (fragment.codeEditText.getText() != null && fragment.codeEditText.getText().length() != 0) {
         if  (fragment.codeEditText.hasFocus()) {
            fragment.closeView.setVisibility(View.VISIBLE);
         } else {
            fragment.closeView.setVisibility(View.GONE);
         }
      } else {
         fragment.closeView.setVisibility(View.GONE);
      }
   }

   @Override
   public void setEnterAnimationType(int type) {
      // Ignores the requested type and always stores 1; exit does the same.
      enterAnimationType = 1;
   }

   @Override
   public void setExitAnimationType(int type) {
      exitAnimationType = 1;
   }

   public final void updateNextButton(boolean enable) {
      nextEnabled = enable;
      nextButton.setEnabled(enable);
      nextButton.setVisibility(View.VISIBLE);
   }

   /**
    * While loading, the spinner replaces the button label and the input loses focusability so it
    * cannot be edited mid-request. Any exception, such as from views the mainland layout never
    * binds, is swallowed and the remaining steps are skipped.
    */
   public final void setLoadingState(boolean loading) {
      try {
         if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            nextButton.setText("");
            idInputHelper.editText.setFocusable(false);
            idInputHelper.editText.setFocusableInTouchMode(false);
         } else {
            progressBar.setVisibility(View.GONE);
            nextButton.setText(getSafeString(this.getContext(), R.string.cj_pay_verify));
            idInputHelper.editText.setFocusable(true);
            idInputHelper.editText.setFocusableInTouchMode(true);
         }
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Views common to both layouts are bound first; the mainland branch then returns early, so
    * everything after it applies only to other ID types.
    */
   @Override
   public void bindViews(View root) {
      titleBarView = root.findViewById(R.id.cj_pay_titlebar_layout);
      backView = root.findViewById(R.id.cj_pay_back_view);
      keyboardView = root.findViewById(R.id.cj_pay_keyboard_view);
      keyboardHelper = new GaltaNorViewUtils(true, keyboardView);
      tipsView = root.findViewById(R.id.tv_tips);

      backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);

      if (certTypeProvider != null && isMainlandCert(certTypeProvider.getCertType())) {
         titleBarView.setBackgroundColor(getResources().getColor(R.color.cj_pay_color_full_screen_gray));
         passwordRootView = root.findViewById(R.id.cj_pay_password_component_root_view);
         closeView = root.findViewById(R.id.iv_close);
         errorTipsView = root.findViewById(R.id.tv_error_tips);
         // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
         // example one without the leading '#'.
         if (certTypeProvider != null
                 && !TextUtils.isEmpty(certTypeProvider.getButtonColor())) {
            errorTipsView.setTextColor(Color.parseColor(certTypeProvider.getButtonColor()));
         }
         loadingView = root.findViewById(R.id.cj_pay_loading_view);
         codeEditText = root.findViewById(R.id.et_verification_code);
         closeView.setOnClickListener(new IdentityClearAllClickListener(this));
         passwordRootView.setOnClickListener(new IdentityKeyboardDismissListener(this));
         codeEditText.setOnTouchListener(new IdentityTouchListener(this));
         // Turning off long-press and swapping in a custom selection action-mode callback keeps
         // the usual text-selection menu from appearing on the code field.
         codeEditText.setOnLongClickListener(new IdentityLongClickBlocker(this));
         codeEditText.setLongClickable(false);
         codeEditText.setCustomSelectionActionModeCallback(new IdentityActionModeCallback(this));
         keyboardHelper.setNumberKeyboard(true);
         codeEditText.setHint(getSafeString(this.getContext(), R.string.cj_pay_enter_here));
         // setFilters replaces any filters the field already had, leaving only the 6-character
         // cap.
         codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
         codeEditText.addTextChangedListener(new IdentityInputWatcher(this));
         // Focus is requested 200 ms later through a Handler on the current thread's looper rather
         // than immediately.
         new Handler().postDelayed(new IdentityFocusRunnable(this, codeEditText), 200);
         if (certTypeProvider != null) {
            showRealNameTips(certTypeProvider.getRealName(), R.string.cj_pay_verification_real_name_tips);
         }
         return;
      }
      rootView = root.findViewById(R.id.layout_root_view);
      nextButton = root.findViewById(R.id.tv_next_step);
      bankCardContainer = root.findViewById(R.id.ll_bank_card_container);
      progressBar = root.findViewById(R.id.iv_loading);
      // Created before the cert-type switch, because the HK/Macau and passport cases assign its
      // validator.
      idInputHelper = new EditableInputViewHolder(bankCardContainer, keyboardHelper);
      idInputHelper.bindModel(new EditableInputViewHolder.InputModel(getSafeString(this.getContext(), R.string.cj_pay_verify_id_input_hint_pls), getSafeString(this.getContext(), R.string.cj_pay_add_new_bank_card_input_id_label)));
      // Without a provider the input is left with no filters, watchers or submit handler, and the
      // button keeps its layout state.
      if (certTypeProvider == null) {
         return;
      }
      GaltaNorIdType idType = GaltaNorIdType.fromValue(certTypeProvider.getCertType());
      InputFilter[] filters;
      int maxLength;
      // Branches on enum ordinal, so reordering GaltaNorIdType constants changes which branch runs.
      switch (idType.ordinal()) {
         // Ordinal 2 (Taiwan permit) uses a non-numeric keyboard and an 8-character cap, with no
         // case conversion or validator.
         case 2:
            // Taiwan permit
            showRealNameTips(certTypeProvider.getRealName(), R.string.cj_pay_verification_real_name_tips_taiwan);
            keyboardHelper.setNumberKeyboard(false);
            maxLength = 8;
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            break;
         case 1:
            // Hong Kong / Macau permit
            showRealNameTips(certTypeProvider.getRealName(), R.string.cj_pay_verification_real_name_tips_hk_macau);
            keyboardHelper.setAlphaKeyboard(false);
            maxLength = 9;
            // AllCaps runs before the length check, so typing "h12345678" is stored as "H12345678"
            // and a tenth character is rejected.
            filters = new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)};
            idInputHelper.validator = new HkMacauInputFilter();
            break;
         case 3:
            // Passport
            showRealNameTips(certTypeProvider.getRealName(), R.string.cj_pay_verification_real_name_tips_passport);
            keyboardHelper.setAlphaKeyboard(false);
            maxLength = 9;
            filters = new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)};
            idInputHelper.validator = new PassportInputFilter();
            break;
         // Covers ordinal 0 and any other type: same limits as the Taiwan case, but no real-name
         // tip is shown.
         default:
            keyboardHelper.setNumberKeyboard(false);
            maxLength = 8;
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            break;
      }

      GaltaNorPasteAwareEditText editText = idInputHelper.editText;
      editText.setOnPasteListener(new IdentityPasteListener(this, editText));

      editText.setFilters(filters);
      // The watcher receives the same maxLength as the length filter, so both work from one limit.
      editText.addTextChangedListener(new IdentityTextWatcher(this, maxLength));
      // Same editText as above, read again for the submit and root-click listeners.
      GaltaNorPasteAwareEditText inputEditText = idInputHelper.editText;
      View.OnClickListener submitClickListener = new IdentityPasteAndSubmitClick(this, inputEditText);
      nextButton.setOnClickListener(submitClickListener);
      rootView.setOnClickListener((View.OnClickListener) (new IdentityEditClickListener(this, inputEditText)));
      // The button starts disabled but visible until input changes it.
      updateNextButton(false);
      (new Handler()).postDelayed(new IdentityFocusRunnable(this, editText), 200L);
   }

   /**
    * Formats realName into the string resource and colors only the name inside the result. For
    * example, if a 2-character name is found at index 10, the span covers 10 to 12. Flag 33 is
    * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. If the name is empty or does not occur in the formatted
    * text, tipsView is left unchanged.
    */
   public final void showRealNameTips(String realName, int resId) {
      if (TextUtils.isEmpty(realName)) {
         return;
      }
      String tip = hostActivity.getResources().getString(resId, realName);
      SpannableString sb = new SpannableString(tip);
      int startIndex = sb.toString().indexOf(realName);
      if (startIndex >= 0) {
         sb.setSpan(new ForegroundColorSpan(
                 hostActivity.getResources().getColor(R.color.cj_pay_color_black_34)), startIndex,
                 startIndex + realName.length(), 33);
         tipsView.setText(sb);
      }
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
   }

   @Override
   public void initData() {
   }

   @SuppressLint({"ClickableViewAccessibility"})
   @Override
   public void initActions(View root) {
      // Back does nothing while isLoading is true, and is debounced against rapid taps.
      backView.setOnClickListener(new ClickDebouncer() {
         @Override
         public void doClick(View v) {
            if (getActivity() != null && !isLoading) {
               getActivity().onBackPressed();
            }
         }
      });
   }

   /**
    * The mainland page clears the typed code and shows the message inline; other types disable the
    * button and let the input holder show its error state.
    */
   public void showError(String error) {
      if (this.certTypeProvider != null && this.isMainlandCert(this.certTypeProvider.getCertType())) {
         this.codeEditText.setText("");
         this.errorTipsView.setText(error);
         this.errorTipsView.setVisibility(View.VISIBLE);
      } else {
         this.updateNextButton(false);
         this.idInputHelper.showErrorState(error);
      }
   }

   @Override
   public void showLoading() {
      // isLoading is set first so the debounced back handler refuses navigation even before the
      // views update.
      this.isLoading = true;
      if (this.certTypeProvider != null && this.isMainlandCert(this.certTypeProvider.getCertType())) {
         this.loadingView.show();
      } else {
         this.setLoadingState(true);
      }

      this.backView.setClickable(false);
      this.setBackEnabled(false);
   }

   @Override
   public void hideLoading() {
      this.isLoading = false;
      // The extra loadingView null check sends a mainland page with no bound loading view into
      // setLoadingState, whose exceptions are swallowed.
      if (this.certTypeProvider != null && this.isMainlandCert(this.certTypeProvider.getCertType())
              && this.loadingView != null) {
         this.loadingView.hide();
      } else {
         this.setLoadingState(false);
      }

      this.backView.setClickable(true);
      this.setBackEnabled(true);
   }

   @Override
   public int getContentViewLayoutId() {
      // With no provider, the full-screen layout is chosen, matching the non-mainland path in
      // bindViews.
      return (this.certTypeProvider != null && this.isMainlandCert(this.certTypeProvider.getCertType())) ? R.layout.cj_pay_fragment_verify_identity : R.layout.cj_pay_fragment_verify_identity_full;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * True only when fromValue maps the string to the MAINLAND constant; equals is called on the
    * constant, so a null result just gives false.
    */
   public final boolean isMainlandCert(String certType) {
      return GaltaNorIdType.MAINLAND.equals(GaltaNorIdType.fromValue(certType));
   }

   @Override
   public void onKeyboardVisibilityChanged(boolean visible, boolean animated) {
   }

   /**
    * Receives the entered code and the provider's cert type from submitCertCode.
    */
   public interface PageCallback {
      void onIdentityInput(String code, String certType);
   }

   /**
    * getButtonColor must be empty or a string Color.parseColor accepts; getRealName may be empty
    * to suppress the tip.
    */
   public interface ProviderCallback<T> {
      String getCertType();
      String getRealName();
      String getButtonColor();
   }
}
