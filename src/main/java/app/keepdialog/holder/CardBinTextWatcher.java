/*
 * Reacts to edits in the card-bin input field by reaching through the view's inputListener to its
 * GaltaNorCardBinActivity. onTextChanged sends one tracking event the first time characters are
 * typed on the page, built from the presenter's common params plus bank type, bank name, input
 * type and page type. afterTextChanged stores the space-stripped text on the activity, shows or
 * hides V by focus and mask-prefix match, passes p2 a flag that is true only when every input
 * check holds, and ends by refreshing the close icon.
 */
package app.keepdialog.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.bindcard.listener.CardBinMobileInputListener;
import app.bindcard.presenter.CardBinPresenter;
import app.pay.bindcard.model.BankInfo;
import app.pay.bindcard.ui.BindCardLogUtils;
import bindcard.model.BankCardData;

import org.json.JSONObject;

/**
 * Forwards edits to the activity through inputListener, which must be a CardBinMobileInputListener.
 */
public class CardBinTextWatcher implements TextWatcher {
  public final CardBinView presenter;

  public CardBinTextWatcher(CardBinView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    CardBinView.CardBinCallback inputListener = presenter.inputListener;
    if(inputListener != null) {
      CardBinMobileInputListener callback = (CardBinMobileInputListener) inputListener;
      // before == 0 limits this to pure insertions into a non-empty field, so deletions and
      // replacements never send the event.
      if (s != null && s.length() > 0 && before == 0) {
        GaltaNorCardBinActivity activity = callback.activity;
        // log the first input on this page only once
        if (!activity.Z) {
          // The flag is set before the event is built, so even if building or sending it throws,
          // the event is not attempted again.
          activity.Z = true;
          CardBinPresenter cardBinPresenter = activity.x2();
          try {
            JSONObject params = cardBinPresenter.getCommonParams();
            BankCardData cardData = cardBinPresenter.bankCardData;
            String bankName = null;
            BankInfo bankInfo;
            String cardTypeStr;
            if (cardData != null && (bankInfo = cardData.bank_info) != null) {
              cardTypeStr = bankInfo.getCardTypeStr(activity);
            } else {
              cardTypeStr = null;
            }
            // bank_type and bank_name go in as null while no bank info is loaded.
            params.put("bank_type", cardTypeStr);
            BankCardData currentCardData = cardBinPresenter.bankCardData;
            if (currentCardData != null) {
              BankInfo currentBankInfo = currentCardData.bank_info;
              if (currentBankInfo != null) {
                bankName = currentBankInfo.bank_name;
              }
            }
            params.put("bank_name", bankName);
            params.put("input_type", "mobile");
            params.put("type", cardBinPresenter.getType());
            BindCardLogUtils.onEvent("wallet_addbcard_page_input", params);
          } catch (Exception e) {}
        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    CardBinView.CardBinCallback inputListener = presenter.inputListener;
    if(inputListener != null) {
      CardBinMobileInputListener callback = (CardBinMobileInputListener) inputListener;
      GaltaNorCardBinActivity activity = callback.activity;
      activity.V.hasShown = false;
      // Spaces are stripped, so formatted input such as "123 4567 8901" is stored as the
      // 11-character "12345678901" checked below.
      activity.D = s.toString().replaceAll(" ", "");
      if (callback.activity.T.inputEdit.hasFocus() && callback.activity.V.matchesMaskPrefix(s.toString())) {
        callback.activity.V.showIfNeeded();
      } else {
        callback.activity.V.hide();
        callback.activity.Y.setVisibility(View.VISIBLE);
      }
      if (callback.activity.C.length() >= 12) {
        GaltaNorCardBinActivity checkedActivity = callback.activity;
        // p2 gets true only when C holds at least 12 characters, G is set, D has exactly 11
        // characters and the input view shows no error; every other path passes false.
        if (checkedActivity.G && checkedActivity.D.length() == 11) {
          GaltaNorCardBinActivity currentActivity = callback.activity;
          if (!currentActivity.T.hasError) {
            GaltaNorCardBinActivity.p2(currentActivity, true);
          } else {
            GaltaNorCardBinActivity.p2(callback.activity, false);
          }
        } else {
          GaltaNorCardBinActivity.p2(callback.activity, false);
        }
      } else {
        GaltaNorCardBinActivity.p2(callback.activity, false);
      }
    }
    // Runs even when no listener is attached, so the close icon always follows text and focus.
    presenter.updateCloseIcon();
  }
}
