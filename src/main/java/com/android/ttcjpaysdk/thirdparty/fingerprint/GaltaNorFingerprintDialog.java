/*
 * Shows a fingerprint verification dialog with tip text, a cancel button and an optional confirm
 * button. It also reports a tracking event when another window covers the dialog soon after it
 * gains focus. The confirm flag, tip text and click listeners can be set before the views exist;
 * they are stored in fields and applied when onCreate inflates the layout. After creation, the
 * setters update the views directly. A security loading service, looked up at creation, decides
 * whether a security tip line shows and how tall the dialog is.
 */
package com.android.ttcjpaysdk.thirdparty.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService;
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorFingerPrintIconView;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorFadeAnimationDialog;
import com.quasavex.assistantphone.R;

import app.fingerprint.FingerprintAuthenticator;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.tracking.GaltaNorCallBackCenter;

import org.json.JSONObject;

public class GaltaNorFingerprintDialog extends GaltaNorFadeAnimationDialog {

    /**
     * Kept so a value set before the views exist can be applied in onCreate.
     */
    public boolean confirmHidden;
    public String tips;
    public TextView tipsView;
    public TextView securityTipsView;
    public ImageView cancelButton;
    public TextView confirmButton;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;
    public GaltaNorFingerPrintIconView fingerPrintIconView;
    public Context context;
    /**
     * Set once onCreate has found the views; setConfirmHidden checks it so it never touches a null
     * confirmButton.
     */
    public boolean viewCreated = false;

    public GaltaNorFingerprintDialog(@NonNull Context context, int themeResId, boolean confirmButtonHidden) {
        super(context, themeResId, true);
        this.context = context;
        this.confirmHidden = confirmButtonHidden;

    }

    public GaltaNorFingerprintDialog(@NonNull Context context, int themeResId, boolean confirmButtonHidden, boolean reserved) {
        super(context, themeResId, true);
        this.context = context;
        this.confirmHidden = confirmButtonHidden;
    }

    public void setConfirmHidden(boolean confirmButtonHidden) {
        this.confirmHidden = confirmButtonHidden;
        // Before onCreate only the flag is stored; onCreate calls this method again to apply it.
        if (!viewCreated) {
            return;
        }
        if (confirmHidden) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTipsText(String tips, int colorInt) {
        this.tips = tips;
        // tipsView is null until onCreate, so early calls only store the text.
        if (this.tipsView != null) {
            this.tipsView.setText(tips);
            this.tipsView.setTextColor(colorInt);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.cj_pay_fingerprint_verify_dialog, null);
        setContentView(inflate);
        // The back key can't dismiss the dialog, so the user has to use the buttons.
        setCancelable(false);

        fingerPrintIconView = inflate.findViewById(R.id.iv_verify_result);
        // The icon sits on a 72 dp gray circle and is drawn at 48 dp.
        int size = ToastUtils2.dipToPx(context, 72.0F);
        int iconSize = ToastUtils2.dipToPx(context, 48.0F);
        fingerPrintIconView.withGrayCircleBg = true;
        fingerPrintIconView.grayCircleSize = size;
        fingerPrintIconView.iconSize = iconSize;
        fingerPrintIconView.updateStyle();
        fingerPrintIconView.setVisibility(View.VISIBLE);

        tipsView = inflate.findViewById(R.id.tv_tips);
        cancelButton = inflate.findViewById(R.id.tt_cj_pay_common_dialog_cancel_btn_view);
        confirmButton = inflate.findViewById(R.id.tt_cj_pay_common_dialog_confirm_btn_view);
        viewCreated = true;
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        securityTipsView = inflate.findViewById(R.id.tv_security_tips);
        ICJPaySecurityLoadingService securityService  = (ICJPaySecurityLoadingService) GaltaNorServiceManager.getInstance().getIService(ICJPaySecurityLoadingService.class);
        // A missing service counts as no tip. When the tip shows, the dialog height grows from 170
        // to 190 dp to fit it.
        securityTipsView.setVisibility(securityService!=null && securityService.getIsShowKeyboardSecurityTip()  ? View.VISIBLE: View.GONE);
        layoutParams.height = ToastUtils2.dipToPx(context, securityService!=null && securityService.getIsShowKeyboardSecurityTip()  ? 190.0F : 170.0F);
        layoutParams.width = ToastUtils2.dipToPx(context, 250.0F);
        // Applies any confirmHidden value set before creation, now that viewCreated is true.
        setConfirmHidden(confirmHidden);
        // Listeners are attached only here, so they must be assigned before the dialog is created.
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);

        // Empty tips keep the text from the layout.
        if (! TextUtils.isEmpty(tips) && tipsView != null) {
            tipsView.setText(tips);
        }

    }

    /**
     * Time of the last focus gain. It stays 0 if focus was never gained, so a loss then never
     * counts as a cover.
     */
    public long focusTime = 0;
    /**
     * Cleared on the first focus loss, so the cover check runs once per dialog instance.
     */
    public boolean coverCheckPending = true;

    @Override
    public void onStop() {
        super.onStop();
        // Clears the latest scan's authentication callback so a result that arrives after the
        // dialog stops is not delivered to it.
        FingerprintAuthenticator.AuthCallbackAdapter latest = FingerprintAuthenticator.AuthCallbackAdapter.latest;
        if (latest != null) {
            latest.callback = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(!coverCheckPending) {
            return;
        }

        if(hasFocus) {
            focusTime = System.currentTimeMillis();
        } else {
            // Losing focus right after gaining it means another window covered the dialog
            if(System.currentTimeMillis() - focusTime < 500 ) {
                // For example, focus at 1000 ms and loss at 1300 ms gives 300 < 500, so the cover
                // event is sent. Failures while building or sending it are swallowed so they
                // cannot affect the dialog.
                try {
                    JSONObject jsonObject = CashierUtils.buildCommonParams("", "");
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_fingerprint_verify_page_cover_imp", jsonObject);
                } catch (Exception e) {}
            }

            // Cleared on the first loss, whether the loss was quick or not.
            coverCheckPending = false;
        }
    }
}
