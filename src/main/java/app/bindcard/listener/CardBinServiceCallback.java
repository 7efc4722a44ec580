/*
 * Handles a service result on the card-BIN page. It first schedules ShowLoadingFunction(presenter,
 * false) to run 100 ms later through the presenter's context. It then continues the bind-card flow
 * only when the result is "1".
 */
package app.bindcard.listener;

import android.app.Activity;
import android.content.Context;

import app.bindcard.presenter.BankCardListPresenter;
import app.bindcard.presenter.ShowLoadingFunction;
import app.util.CJPayViewUtils;
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

/**
 * 卡BIN页面服务回调
 */
public class CardBinServiceCallback implements ICJPayServiceCallBack {

  private final GaltaNorCardBinActivity activity;

  public CardBinServiceCallback(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String result) {
    BankCardListPresenter presenter = (BankCardListPresenter) activity.getPresenter();
    Context context = presenter.getContext();
    if (context != null) {
      // This step is skipped when the presenter has no context; the cast requires that context to
      // be an Activity.
      CJPayViewUtils.runDelayed((Activity) context, new ShowLoadingFunction(presenter, false), 100L);
    }
    // Any result other than "1", including null, stops after the loading call.
    if ("1".equals(result)) {
      activity.continueBindCard();
    }
  }
}
