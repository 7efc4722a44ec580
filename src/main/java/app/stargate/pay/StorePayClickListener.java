/*
 * Holds the details of a store payment request and, on each click, hands all of them plus the
 * clicked View to StorePayCommand.handleCancelClick. The values are fixed at construction, so
 * every click replays the same arguments; the listener does no checks or branching of its own.
 */
package app.stargate.pay;

import android.view.View;

import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext;
import com.bytedance.quasavex.stargate.handlers.StorePayCommand;

import org.json.JSONObject;

public final class StorePayClickListener implements View.OnClickListener {
  public final String productName;
  public final JSONObject extras;
  public final String packageName;
  public final String notifyUrl;
  public final String returnUrl;
  public final String sign;
  public final IStargateCommandContext context;

  @Override
  public final void onClick(View view) {
    // The argument order must match handleCancelClick's parameters. Several are Strings, so
    // swapping two of them would still compile.
    StorePayCommand.handleCancelClick(
        this.productName,
        this.extras,
        this.packageName,
        this.notifyUrl,
        this.returnUrl,
        this.sign,
        this.context,
        view);
  }

  public StorePayClickListener(
      String productName,
      JSONObject extras,
      String packageName,
      String notifyUrl,
      String returnUrl,
      String sign,
      IStargateCommandContext context) {

    this.productName = productName;
    this.extras = extras;
    this.packageName = packageName;
    this.notifyUrl = notifyUrl;
    this.returnUrl = returnUrl;
    this.sign = sign;
    this.context = context;
  }
}
