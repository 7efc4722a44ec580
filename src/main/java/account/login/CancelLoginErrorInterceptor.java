/*
 * Intercepts failed account requests by error code. For 1075 it reads a token and cancel_time from
 * the data packet and shows a two-button dialog: the positive button revokes the closure through
 * CancelAccountClickListener, and the negative button abandons login through
 * CancelLoginClickListener. For 1011 it stores the request parameters in a static field of
 * LoginFlowFinisher, shows a toast and opens SetPasswordActivity. Any other code is only logged.
 * The result is true for the two handled codes and false otherwise.
 */
package account.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.account.sdk.login.listener.RequestInterceptor;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.ui.widget.DialogAlertPopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.usercenter.ui.SetPasswordActivity;

import app.tools.time.format.DateFormatter;
import app.util.text.TextHelper;

import org.json.JSONObject;

public final class CancelLoginErrorInterceptor implements RequestInterceptor.ErrorInterceptor {
    public final Context context;
    public final LoginFlowFinisher host;

    public CancelLoginErrorInterceptor(LoginFlowFinisher loginFlowFinisher, Context context) {
        this.host = loginFlowFinisher;
        this.context = context;
    }

    @Override
    public final boolean onError(RequestInterceptParams requestInterceptParams) {
        LoginFlowFinisher loginFlowFinisher = this.host;
        Context context = this.context;
        int i = requestInterceptParams.errorCode;
        // Starts as true because the 1075 branch returns it unchanged, while the else branch
        // overwrites it.
        boolean z = true;
        String str2 = "";
        if(i == 1075) {
            String str = "";
            // One try covers both reads, so a missing token leaves both the token and the date
            // empty. A missing cancel_time keeps the token but leaves the date empty, and a null
            // data packet also ends in the catch.
            try {
                JSONObject jSONObject = requestInterceptParams.dataPacket;
                str = jSONObject.getString("token");
                // cancel_time is multiplied by 1000 before formatting, so 5 becomes 5000. The
                // formatted text fills the date placeholder of the dialog message.
                str2 = DateFormatter.format(requestInterceptParams.dataPacket.getLong("cancel_time") * 1000, "yyyy-MM-dd");
            }catch(Exception unused) {
            }
            DialogAlertPopup dialogAlertPopup = new DialogAlertPopup(context);
            // 0 is View.VISIBLE; the title and both buttons are made visible explicitly.
            dialogAlertPopup.titleContainer.setVisibility(0);
            dialogAlertPopup.titleView.setText(R.string.cancel_login_alert_title);
            String string = context.getString(R.string.cancel_login_message, str2);
            dialogAlertPopup.messageView.setText(string);
            CancelAccountClickListener cancelAccountClickListener = new CancelAccountClickListener(loginFlowFinisher, dialogAlertPopup, context, str);
            dialogAlertPopup.positiveButtonView.setVisibility(0);
            dialogAlertPopup.positiveButtonView.setText(R.string.cancel_login_discard);
            dialogAlertPopup.positiveButtonView.setOnClickListener(cancelAccountClickListener);
            CancelLoginClickListener cancelLoginClickListener = new CancelLoginClickListener(loginFlowFinisher, dialogAlertPopup);
            dialogAlertPopup.negativeButtonView.setVisibility(0);
            dialogAlertPopup.negativeButtonView.setText(R.string.cancel_login);
            dialogAlertPopup.negativeButtonView.setOnClickListener(cancelLoginClickListener);
            dialogAlertPopup.M();
        }else {
            boolean z2 = false;
            if(i != 1011) {
                StringBuilder builder = TextHelper.newBuilderWithString("requestType: ");
                builder.append(requestInterceptParams.requestType);
                builder.append(", errorCode: ");
                builder.append(requestInterceptParams.errorCode);
                builder.append(", errorMessage: ");
                builder.append(requestInterceptParams.errorMessage);
                builder.append(", dataPacket: ");
                JSONObject jSONObject2 = requestInterceptParams.dataPacket;
                // For a null data packet, the empty string is logged in its place.
                TextHelper.debugAppend(builder, jSONObject2 != null ? jSONObject2.toString() : str2, "XAccountInit");
            }else {
                // Stored in a static field so the parameters outlive this call once the
                // set-password screen is opened.
                LoginFlowFinisher.interceptParams = requestInterceptParams;
                GlobalUIManager.showToast("需要设置密码");
                Intent intent = new Intent(context, SetPasswordActivity.class);
                // FLAG_ACTIVITY_NEW_TASK, which startActivity needs when context is not an
                // Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
                z2 = true;
            }
            z = z2;
        }
        return z;
    }
}
