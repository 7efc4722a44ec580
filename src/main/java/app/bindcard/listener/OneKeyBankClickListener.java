/*
 * Handles a click on the one-key bank area of the card activity in up to two steps. When the
 * counter-side bank selection flag on s is on and the needed views exist, it first logs a
 * return-to-bank-list event with the bank's name and type. Then, with the all-jump flag on and a
 * presenter present, it opens the all-bank selection screen, from the cached bankList or after
 * querying it; otherwise it clears the one-key bank selection and restores the layout.
 */
package app.bindcard.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import app.anim.ClickDebouncer;
import app.bindcard.presenter.CardBinPresenter;
import bankcard.model.BindCardModel;
import app.bindcard.presenter.BankCardListPresenter;
import app.bindcard.presenter.BankListCallback;
import app.keepdialog.holder.InputViewBase;
import app.pay.ui.BankCache;
import app.pay.bindcard.model.BankInfo;
import app.pay.bindcard.model.CardAddBean;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.util.CJPayViewUtils;
import pay.ui.dialog.LoadingDialogManager;
import app.router.RouteBuilder;
import app.router.Router;
import kotlin.jvm.internal.Intrinsics;

public class OneKeyBankClickListener extends ClickDebouncer {

  public final GaltaNorCardBinActivity activity;

  public OneKeyBankClickListener(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  public void doClick(View view) {
    // This logging block is independent of the branch below; after it, control always continues
    // into either the routing or the reset.
    if (this.activity.y != null && this.activity.oneKeyBankLayout != null && this.activity.s != null && this.activity.s.isSelectBankInCounter()) {
      CardBinPresenter cardBinPresenter = this.activity.x2();
      InputViewBase numberWrapper = this.activity.y;
      LinearLayout bankLayout = this.activity.oneKeyBankLayout;
      BankInfo bankInfo = this.activity.s.url_params.one_key_bank_info;
      String bankName = bankInfo.bank_name;
      String bankType = bankInfo.getCardTypeStr(this.activity.getContext());
      // These checks throw on a null value, and this block has no catch, so a missing presenter,
      // view, bank name or bank type ends the click before routing or reset.
      Objects.requireNonNull(cardBinPresenter);
      Intrinsics.checkNotNullExpressionValue(numberWrapper, "mBankCardNumberWrapper");
      Intrinsics.checkNotNullExpressionValue(bankName, "bankName");
      Intrinsics.checkNotNullExpressionValue(bankType, "bankType");
      JSONObject params = cardBinPresenter.getCommonParams();
      CJPayViewUtils.putJsonValue(params, "bank_name", bankName);
      CJPayViewUtils.putJsonValue(params, "bank_type", bankType);
      CJPayViewUtils.putJsonValue(params, "page_from", "1");
      BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_banktype_return_banklist_click", params);
    }

    if (this.activity.s != null && this.activity.s.isAllJumpOneKeySignOptimize() && this.activity.getPresenter() != null) {
      ArrayList<BankInfo> bankList = this.activity.bankList;
      // A non-empty cached list opens the selection screen at once; a null or empty one triggers a
      // fresh query.
      if (bankList != null && !bankList.isEmpty()) {
        ArrayList<BankInfo> selectableBanks = this.activity.bankList;
        Intrinsics.checkNotNullExpressionValue(selectableBanks, "bankList");
        // The list is handed over through BankCache, not through the route extras, which carry
        // only the page flag and voucher message.
        BankCache.setBankInfoList(selectableBanks);
        RouteBuilder routeBuilder = Router.getInstance().parse("/basebind/AllBankSelectActivity");
        routeBuilder.extras.putBoolean("from_select_card_type_page", false);
        String voucherMsg = this.activity.voucherMsg;
        routeBuilder.extras.putString("sub_title_voucher_msg", voucherMsg);
        routeBuilder.setTransition(1);
        // Started for a result with request code 1, so the activity's result handling has to use
        // that code.
        routeBuilder.startForResult(this.activity.getContext(), 1);
      } else {
        // The text loading shown here is not dismissed in this method; the query runs with a
        // BankListCallback built on the same presenter.
        LoadingDialogManager.INSTANCE.showTextLoading(this.activity.getContext(), "");
        BankCardListPresenter presenter = this.activity.getPresenter();
        BindCardModel model = (BindCardModel) presenter.getModel();
        if (model != null) {
          CardAddBean cardAddBean = RenlatixContext.getBindCardParams();
          // Sign order number and smch_id stay null when the bind-card params or their url_params
          // are missing, and are passed on as null.
          String signOrderNo = null;
          if (cardAddBean != null && cardAddBean.url_params != null) {
            signOrderNo = cardAddBean.url_params.sign_order_no;
          }

          String smchId = null;
          if (cardAddBean != null && cardAddBean.url_params != null) {
            smchId = cardAddBean.url_params.smch_id;
          }

          model.queryBankList(signOrderNo, smchId, "all_bank", new BankListCallback(presenter));
        }
      }
    } else {
      // Reset path: both flags are cleared before hideOneKeyBank and adjustLayout, and
      // adjustLayout reuses the layoutOffset that LayoutAdjustRunnable stored; an exception stops
      // the remaining steps and is swallowed.
      try {
        this.activity.oneKeyBankSelected = false;
        this.activity.skipLayoutAdjust = false;
        this.activity.resetBankSelection();
        GaltaNorCardBinActivity.hideOneKeyBank(this.activity);
        this.activity.adjustLayout(this.activity.layoutOffset);
        // 8 is View.GONE.
        this.activity.oneKeyBankTipView.setVisibility(8);
        this.activity.J2();
      } catch (Exception e) {
      }

    }
  }
}
