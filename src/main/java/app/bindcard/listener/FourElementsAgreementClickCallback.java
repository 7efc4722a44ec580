/*
 * Intercepts clicks on the four-elements page while a required agreement checkbox is unchecked.
 * Depending on an A/B switch, it either shows a toast asking the user to read and agree, or opens
 * an agreement dialog whose protocol text view is handed to the activity's
 * createProtocolController. Agreeing in the dialog marks the agreement as checked and replays the
 * verify button click if that button is enabled. Disagreeing only closes the dialog.
 */
package app.bindcard.listener;

import android.view.View;
import android.widget.TextView;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import pay.sdk.core.bindcard.base.agreement.AgreementSource;
import app.experiment.ABTestManager;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog;
import com.quasavex.assistantphone.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 四要素认证页协议点击回调
 */
public class FourElementsAgreementClickCallback implements ClickDebouncer.Interceptor {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsAgreementClickCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        // Clicks pass through when the page does not require the checkbox or the box is already
        // checked.
        return activity.needCheckBox && !activity.isAgreementChecked;
    }

    @Override
    public void onIntercept(View view) {
        // Input focus is cleared on both the toast path and the dialog path.
        GaltaNorFourElementsSafeActivity.clearAllInputFocus(activity);
        // A switch value of "0" selects the toast path, and no dialog is created.
        if ("0".equals(ABTestManager.INSTANCE.getAgreementDialogSwitch().getValue(true))){

            ToastUtils2.showToast(activity, activity.getResources().getString(R.string.cj_pay_read_and_agree_protocol));
            return;
        }
        // Scene and source are set on the shared Companion before create(), so they apply to the
        // dialog built next.
        GaltaNorAgreementDialog.Companion builder = GaltaNorAgreementDialog.Companion;
        builder.setScene(GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT);
        builder.setAgreementSource(AgreementSource.Type.FOUR_ELEMENTS);
        // The first callback receives the dialog's TextView and a Function1 and passes them, with
        // a null first argument, to the activity's createProtocolController.
        GaltaNorAgreementDialog dialog = builder.create(new Function2() {
                    @Override
                    public Object invoke(Object p1, Object p2) {
                        TextView tv = (TextView) p1;
                        Function1 function1 = (Function1) p2;
                        activity.createProtocolController(null, tv, function1);
                        return null;
                    }
                }
                , new GaltaNorAgreementDialog.AgreementActionListener() {
                    @Override
                    public void onDisagree(GaltaNorAgreementDialog galtaNorAgreementDialog) {
                        if (galtaNorAgreementDialog != null) {
                            galtaNorAgreementDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAgree(GaltaNorAgreementDialog galtaNorAgreementDialog) {
                        if (galtaNorAgreementDialog != null) {
                            galtaNorAgreementDialog.dismiss();
                        }
                        // Both the activity flag and the protocol controller are marked checked,
                        // so shouldIntercept returns false and the replayed click passes this
                        // interceptor.
                        activity.isAgreementChecked = true;
                        activity.protocolController.setProtocolChecked(true);
                        // The click is replayed only when the button is enabled; otherwise the
                        // user has to press it again.
                        if (activity.verifyButton.isEnabled()) {
                            activity.verifyButton.callOnClick();
                        }
                    }
                });
        // The dialog is shown through a new fragment transaction under the tag "agreementDialog".
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "agreementDialog");
    }
}
