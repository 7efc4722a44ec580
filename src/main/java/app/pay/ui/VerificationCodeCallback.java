/*
 * Handles events from the verification-code input. When input completes, it clears the error tip
 * and shows the sent tip. After 300 ms it submits the code and logs an input event. When input is
 * confirmed, it submits after 300 ms and resets the title bar helper. Both delayed tasks are
 * posted on rootView, are not scheduled when rootView is null, and stop early if the activity is
 * missing or finishing. Text changes are ignored.
 */
package app.pay.ui;

import android.text.Editable;

import androidx.fragment.app.FragmentActivity;

import app.tracking.HostInfo;
import app.anim.CashierUtils;
import app.cashier.model2.RealNameBean;
import app.pay.sdk.bind.card.handler.RealNameHandler;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.pay.sdk.cashier.style.input.TextInputListener;

import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorVerificationCodeFragment;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class VerificationCodeCallback implements TextInputListener {

    public final GaltaNorVerificationCodeFragment fragment;

    public VerificationCodeCallback(GaltaNorVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputComplete() {
        GaltaNorVerificationCodeFragment fragment = this.fragment;
        int i = GaltaNorVerificationCodeFragment.DEFAULT_INT;
        fragment.showErrorTip(false, null);
        this.fragment.showSentTip(true);
        // With a null rootView the tips still change, but no code is submitted and nothing is
        // logged.
        if (this.fragment.rootView != null) {
            this.fragment.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    // checkInput(true) gates the delayed work. A null helper or a false result
                    // skips both the submit and the log event.
                    if (fragment.titleBarHelper == null || !fragment.titleBarHelper.checkInput(true)) {
                        return;
                    }
                    fragment.submitSmsCode();
                    // The event is logged only when a logger is set. The cast to RealNameHandler
                    // sits outside the try block, so any other logger type throws
                    // ClassCastException.
                    if (fragment.logger != null) {
                        RealNameHandler realNameHandler = (RealNameHandler) fragment.logger;
                        FragmentActivity activity = fragment.getActivity();
                        RealNameBean realNameBean = fragment.bindCardBean;
                        Objects.requireNonNull(realNameHandler);
                        // bindCardBean must be non-null here; Intrinsics throws otherwise, and
                        // this check is also outside the try.
                        Intrinsics.checkNotNullParameter(realNameBean, "realNameBean");
                        try {
                            HostInfo hostInfo = RenlatixContext.hostInfo;
                            String appId = "";
                            String merchantId;
                            // Missing host info, or a null merchantId or appId, becomes an empty
                            // string, so the common params are still built.
                            if (hostInfo == null || (merchantId = hostInfo.merchantId) == null) {
                                merchantId = "";
                            }
                            if (hostInfo != null && hostInfo.appId != null) {
                                appId = hostInfo.appId;
                            }
                            JSONObject commonParams = CashierUtils.buildCommonParams(merchantId, appId);
                            JSONObject params = BindCardLogUtils.buildParams();
                            // bank_type needs the activity and is omitted when it is null.
                            if (activity != null) {
                                params.put("bank_type", realNameBean.getBankType(activity));
                            }
                            params.put("bank_name", realNameBean.bank_name);
                            // Any exception while building or sending the params, including one
                            // from the JSONArray constructor, is swallowed, and the event is lost.
                            params.put("activity_info", new JSONArray(realNameBean.activity_info));
                            // UnionPay cards get an extra cloud flash pay type field.
                            if (realNameBean.isUnionPay) {
                                BindCardLogUtils.putCloudFlashPayType(params);
                            }
                            BindCardLogUtils.onEvent("wallet_addbcard_captcha_input", commonParams, params);
                        } catch (Exception e) {
                        }
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onInputConfirm() {
        // Unlike onInputComplete, confirm does not call checkInput and submits whatever was
        // entered.
        if (this.fragment.rootView != null) {
            this.fragment.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    fragment.submitSmsCode();
                    if (fragment.titleBarHelper != null) {
                        fragment.titleBarHelper.reset();
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onTextChanged(Editable editable) {
    }
}
