/*
 * Handles the outcomes of the verify flow for the checkout activity. Login failure records code
 * 108 and closes all pages. A failed verify is handed back to its handler. Success parses the
 * completion data and switches to the complete page with the activity's data. Intermediate results
 * store their code and message on the activity and branch on the code: they can reopen the method
 * page, update the confirm button or show a status hint.
 */
package cashier.counter.listener;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorMethodFragment;

import app.pay.sdk.feature.bean.ResponseData;
import app.counter.bean.CashierCompleteInfo;
import app.counter.bean.PayChannel;
import app.pay.Marker;
import app.tracking.GaltaNorCallBackCenter;
import app.util.CJPayViewUtils;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyManager;
import d.a.a.a.k.model.PopupConfig;
import app.counter.bean.ButtonInfo;

import app.verify.flow.VerifyManager.VerifyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradeResultListener implements VerifyCallback {

    public final CJPayCheckoutCounterActivity activity;

    public TradeResultListener(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed() {
        GaltaNorCallBackCenter.getInstance().setResultCode(108);
        CJPayViewUtils.closeAllPages();
    }

    @Override
    public void onVerifyFailed(final ResponseData result, VerifyHandler handler) {
        // The failed result goes back to the handler that reported it; nothing on the activity
        // changes.
        handler.bindData(result);
    }

    @Override
    public void onSuccess(final Map<String, String> result, JSONObject data) {
        // The completion info is stored statically before showPage(-1, 3, false) switches pages
        // without animation. activity.completeFragment is read right after that call and must be
        // non-null there.
        GaltaNorCompleteFragment.completeInfo = CJPayViewUtils.fromJson(data, CashierCompleteInfo.class);
        activity.showPage(-1, 3, false);
        GaltaNorCompleteFragment completeFragment = activity.completeFragment;
        completeFragment.resultInfo = activity.sdkInfo;
        completeFragment.payInfo = activity.ulpayInfo;
        // Extra params are copied only when the verify flow returns a result map.
        if (result != null) {
            completeFragment.extraParams = new HashMap<>(result);
        }
        if (result != null && result.containsKey("pwd")) {
            activity.password = result.get("pwd");
        }
    }

    @Override
    public void toConfirm() {
    }

    @Override
    public void onVerifyResult(final ResponseData result, final PopupConfig popupConfig) {
        // The switch runs on result.code directly, so a null code throws NullPointerException.
        String code = result.code;
        String msg = result.msg;
        activity.responseCode = code;
        activity.responseMsg = msg;
        switch (code) {
            // Card unusable: the verify manager, if present, is notified first. The current card
            // is then marked unavailable, and a method page offering balance and bank cards is
            // opened with the server message as tips.
            case "CD005002": {
                String tipsMsg = result.msg;
                VerifyManager verifyManager = activity.verifyManager;
                if (verifyManager != null) {
                    verifyManager.dispatchActivityResult(0, 0, 1, false);
                }
                PayChannel channel = activity.currentChannel;
                if (channel != null) {
                    String bankCardId = channel.bankCardId;
                    if (!TextUtils.isEmpty(bankCardId)) {
                        if (activity.unavailableCardIds == null) {
                            activity.unavailableCardIds = new ArrayList<>();
                        }
                        // The newest unavailable card goes to index 0 of the lazily created list.
                        // For example, [b] with card a becomes [a, b]. Duplicates are not
                        // filtered.
                        activity.unavailableCardIds.add(0, bankCardId);
                    }
                }
                activity.methodShowType = "balanceAndBankCard";
                // A new method fragment is built on each such result, wired to the activity as its
                // CounterActions. methodFragmentSource is set to 1 only after it is shown.
                GaltaNorMethodFragment fragment = new GaltaNorMethodFragment();
                activity.methodFragment = fragment;
                fragment.counterActions = activity;
                fragment.showType = activity.methodShowType;
                fragment.showTips = true;
                fragment.tipsMsg = tipsMsg;
                activity.showFragment(activity.methodFragment, true);
                activity.methodFragmentSource = 1;
                break;
            }
            case "CD005006": {
                ButtonInfo buttonInfo = result.button_info;
                // Without button info or a current page there is nothing to update.
                if (buttonInfo == null || activity.currentFragment == null) {
                    break;
                }
                GaltaNorConfirmFragment confirmFragment = activity.confirmFragment;
                // Only a confirm fragment still attached to an activity gets the new button info.
                if (confirmFragment != null && confirmFragment.getActivity() != null) {
                    Marker listener = confirmFragment.loader;
                    Object castListener = null;
                    if (listener != null) {
                        // cast throws when the loader is not a PaymentHost; that is swallowed and
                        // castListener stays null, so the button update is skipped.
                        try {
                            castListener = GaltaNorConfirmFragment.PaymentHost.class.cast(listener);
                        } catch (Exception e) {
                            // 类型不匹配时忽略
                        }
                    }
                    GaltaNorConfirmFragment.PaymentHost actionListener = (GaltaNorConfirmFragment.PaymentHost) castListener;
                    if (actionListener != null) {
                        actionListener.updateButtonInfo(buttonInfo);
                    }
                }
                break;
            }
            case "CD005008":
                // currentChannel and hint_info are read without null checks here, so both must be
                // present for this code.
                activity.processInfo = result.process_info;
                activity.showStatusMessage(activity.currentChannel.bankCardId, result.hint_info.status_msg);
                activity.showHint(result.hint_info);
                break;
            // Other codes only leave responseCode and responseMsg recorded on the activity.
            default:
                break;
        }
    }
}
