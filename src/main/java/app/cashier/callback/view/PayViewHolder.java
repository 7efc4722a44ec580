/*
 * Base for payment page holders. The constructor inflates a layout resource into the passed view,
 * which must be a ViewGroup, using the context from ViewHolder2. Subclasses must implement onBind
 * and showResult; every other hook is a no-op or returns false or null. The listener field is
 * never assigned here, and subclasses cast it to the interface they need.
 */
package app.cashier.callback.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.counter.bean.CashierCompleteInfo;
import app.counter.bean.ConfigModel;
import app.counter.bean.PayResultData;
import app.pay.ViewHolder2;

public abstract class PayViewHolder extends ViewHolder2
{
  public boolean isHidden = false;
  public PayViewCallback listener;

  public PayViewHolder(View paramView, int paramInt)
  {
    super(paramView);
    LayoutInflater.from(this.context).inflate(paramInt, (ViewGroup)paramView);
  }

  public boolean canGoBack()
  {
    return false;
  }

  public boolean isAutoDismiss()
  {
    return false;
  }

  /**
   * Only PaymentResultHolder instances count as complete pages unless a subclass overrides this.
   */
  public boolean isCompletePage()
  {
    return this instanceof PaymentResultHolder;
  }

  public void onAttach()
  {
  }

  public abstract void onBind();

  public void onConfig(ConfigModel paramConfigModel)
  {
  }

  public boolean onBackPressed(boolean paramBoolean)
  {
    return false;
  }

  public void onDestroy()
  {
  }

  public void onResume()
  {
  }

  public void onTradeInfo(PayResultData resultData)
  {
  }

  @Nullable
  public View getPrimaryView()
  {
    return null;
  }

  public abstract void showResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2, CashierCompleteInfo paramPayDetails);

  public static abstract interface PayViewCallback
  {
  }
}
