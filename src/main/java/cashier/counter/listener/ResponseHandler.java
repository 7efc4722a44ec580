/*
 * Runnable that applies a checkout query response to the activity once it runs. It clears loading,
 * reads the nested "response" object and branches on its code. On success it replaces the static
 * checkoutData. Depending on the constructor flags, it then re-picks the default channel, rebuilds
 * the selected channel from the fresh data and refreshes the confirm or guide page. A GW400008
 * code logs the user out, and any other code shows the message as a toast.
 */
package cashier.counter.listener;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorBdPayContinuePayGuideFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.util.CJPayViewUtils;
import app.tracking.GaltaNorCallBackCenter;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CheckoutData;
import app.counter.bean.PayChannel;
import app.pay.ActivityStack2;

import org.json.JSONObject;

public class ResponseHandler implements Runnable {

    public final CJPayCheckoutCounterActivity activity;
    /**
     * 是否刷新 PayType
     */
    public final boolean refreshPayType;
    /**
     * 响应信息
     */
    public final JSONObject response;
    /**
     * 刷新 Confirm Fragment
     */
    public final boolean refreshConfirm;
    /**
     * 刷新 Guide Fragment
     */
    public final boolean refreshGuide;
    /**
     * 是否需要更新支付方式
     */
    public final boolean updateChannel;

    public ResponseHandler(CJPayCheckoutCounterActivity activity, JSONObject response, boolean updateChannel, boolean refreshPayType, boolean refreshConfirm, boolean refreshGuide) {
        this.activity = activity;
        this.response = response;
        this.updateChannel = updateChannel;
        this.refreshPayType = refreshPayType;
        this.refreshConfirm = refreshConfirm;
        this.refreshGuide = refreshGuide;
    }

    @Override
    public void run() {
        // 页面已销毁，无需更新
        if (activity.isFinishing()) return;
        // Loading is cleared before the payload is checked, so a missing or malformed payload
        // still dismisses the spinner.
        activity.loading = false;
        activity.hideLoading();
        // The payload must be a JSON object under the "response" key; otherwise nothing further
        // changes.
        if (!response.has("response")) return;
        JSONObject data = response.optJSONObject("response");
        if (data == null) return;
        String code = data.optString("code");
        if ("CD000000".equals(code)) {
            activity.payState = "2";
            // The parsed data replaces the static checkoutData, so later reads by other listeners,
            // such as the new-card config, see the fresh trade.
            CheckoutData checkoutData = CJPayCheckoutCounterActivity.checkoutData = CJPayViewUtils.fromJson(data, CheckoutData.class);
            if (updateChannel) {
                activity.payChannelType = checkoutData.paytype_info.default_pay_channel;
                activity.updatePayType();
            }
            // Balance is rebuilt outright. A quick-pay card is rebuilt only if its bank_card_id
            // still appears in the fresh cards list. In every other case the old channel object is
            // kept, and payChannelType is synced to it.
            if (refreshPayType && activity.currentChannel != null) {
                String payType = activity.currentChannel.payType;
                PayChannel newChannel = activity.currentChannel;
                if ("balance".equals(payType)) {
                    newChannel = activity.createChannel(checkoutData.paytype_info, true, false);
                } else if ("quickpay".equals(payType)) {
                    for (BankCardInfo info : checkoutData.paytype_info.quick_pay.cards) {
                        if (TextUtils.equals(newChannel.bankCardId, info.bank_card_id)) {
                            newChannel = activity.createCardChannel(checkoutData.paytype_info, info, true, false);
                            break;
                        }
                    }
                }
                activity.currentChannel = newChannel;
                activity.payChannelType = activity.currentChannel.payType;
            }
            if (refreshConfirm && activity.currentFragment != null && activity.currentFragment instanceof GaltaNorConfirmFragment) {
                ((GaltaNorConfirmFragment) activity.currentFragment).refreshPaymentMethod();
            }
            if (refreshGuide && activity.currentFragment != null && activity.currentFragment instanceof GaltaNorBdPayContinuePayGuideFragment) {
                ((GaltaNorBdPayContinuePayGuideFragment) activity.currentFragment).setGuideEnabled(false);
            }
        } else if ("GW400008".equals(code)) {
            // Records result code 108, the same value TradeResultListener sets on login failure,
            // before logging out and returning home.
            GaltaNorCallBackCenter.getInstance().setResultCode(108);
            ActivityStack2.INSTANCE.logoutAndRedirectToHome(activity);
        } else {
            // Any other code, including the empty string optString gives when "code" is absent,
            // shows the server msg as a toast and sets payState to "1".
            ToastUtils2.showToast(activity, data.optString("msg"), 0);
            activity.payState = "1";
        }
    }
}
