/*
 * Inflates the given layout into its view and shows the completion dialog root in the constructor.
 * Any showResult call hides that root again, whatever its arguments, and onBind does nothing.
 */
package app.cashier.callback.view;

import android.view.View;
import android.widget.LinearLayout;

import com.quasavex.assistantphone.R;

import app.counter.bean.CashierCompleteInfo;

public class CompleteDialogHolder extends PayViewHolder
{
  public LinearLayout rootView;

  public CompleteDialogHolder(View paramView, int paramInt)
  {
    super(paramView, paramInt);
    this.rootView = ((LinearLayout)paramView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view));
    this.rootView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBind()
  {
  }

  @Override
  public void showResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2, CashierCompleteInfo paramPayDetails)
  {
    this.rootView.setVisibility(View.GONE);
  }
}
