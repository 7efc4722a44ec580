/*
 * Handles the result of the request, sent by CancelAccountClickListener, that revokes a pending
 * account closure. Both outcomes call d(true) on the loading popup. Success then ends the host
 * login flow as completed, while an error only shows the default error toast and leaves the flow
 * open.
 */
package account.login;

import android.content.Context;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;
import com.bytedance.sdk.account.utils.ToastUtils;
import com.quasavex.assistant.ui.widget.LoadingPopup;
import com.quasavex.assistantphone.R;

public class CancelAccountCallback extends CancelCloseAccountCallback {
    public final Context context;
    public final LoginFlowFinisher host;
    public final LoadingPopup loadingPopup;

    public CancelAccountCallback(LoginFlowFinisher loginFlowFinisher, LoadingPopup loadingPopup, Context context) {
        this.host = loginFlowFinisher;
        this.loadingPopup = loadingPopup;
        this.context = context;
    }

    @Override
    public void onError(BaseApiResponse baseApiResponse, int i) {
        CancelCloseAccountResponse cancelCloseAccountResponse = (CancelCloseAccountResponse) baseApiResponse;
        this.loadingPopup.d(true);
        ToastUtils.showToast(this.context, R.string.default_error_tips);
    }

    @Override
    public void onSuccess(BaseApiResponse baseApiResponse) {
        CancelCloseAccountResponse cancelCloseAccountResponse = (CancelCloseAccountResponse) baseApiResponse;
        this.loadingPopup.d(true);
        // Passing true reports the flow as finished, unlike the false sent by
        // CancelLoginClickListener.
        this.host.completeFlow(true);
    }
}
