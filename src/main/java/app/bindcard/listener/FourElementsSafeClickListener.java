/*
 * Handles the verify tap on the four-elements page, with clicks filtered through ClickDebouncer.
 * While a checkbox is required but not ticked it shows an agreement dialog; accepting it ticks the
 * agreement and clicks verifyButton again so doClick runs a second time. Otherwise it reports a
 * risk event, posts a focus clear, and then either shows the ID error, submits the bind-card
 * request and logs the click, or shows a network error toast.
 */
package app.bindcard.listener;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import pay.sdk.core.bindcard.base.agreement.AgreementSource;
import d.a.a.b.v.metasec.MetaSecReporter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class FourElementsSafeClickListener extends ClickDebouncer {
    public final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        // The agreement must be accepted before the SMS check can start
        if (this.activity.needCheckBox && !this.activity.isAgreementChecked) {
            final GaltaNorFourElementsSafeActivity activity = this.activity;
            // Scene and source are set on the Companion before create builds the dialog.
            GaltaNorAgreementDialog.Companion builder = GaltaNorAgreementDialog.Companion;
            builder.setScene(GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT);
            builder.setAgreementSource(AgreementSource.Type.FOUR_ELEMENTS);
            // The first callback gets the dialog's TextView and a Function1 and has the activity
            // build its protocol controller on them, with null as the first argument.
            builder.create(new Function2() {
                @Override
                public Object invoke(Object view, Object callback) {
                    TextView analysisTx = (TextView) view;
                    Function1 hb = (Function1) callback;
                    int i = GaltaNorFourElementsSafeActivity.c_3;
                    activity.createProtocolController(null, analysisTx, hb);
                    return null;
                }
            }, new GaltaNorAgreementDialog.AgreementActionListener() {
                @Override
                public void onDisagree(GaltaNorAgreementDialog dialog) {
                    // Disagreeing only closes the dialog; isAgreementChecked stays false, so the
                    // next tap shows the dialog again.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAgree(GaltaNorAgreementDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Marks the agreement as accepted before re-clicking verifyButton, so the next pass of
                    // doClick skips the dialog instead of looping.
                    FourElementsSafeClickListener.this.activity.isAgreementChecked = true;
                    FourElementsSafeClickListener.this.activity.protocolController.setProtocolChecked(true);
                    // verifyButton is clicked again only if it is enabled, so a disabled button does not
                    // submit after the agreement is accepted.
                    if(FourElementsSafeClickListener.this.activity.verifyButton.isEnabled()) {
                        FourElementsSafeClickListener.this.activity.verifyButton.callOnClick();
                    }
                }
            }).show(activity.getSupportFragmentManager().beginTransaction(), "agreementDialog");
            // Nothing is reported, validated or submitted while the agreement is still pending.
            return;
        }
        // Reported before validation, so this event is sent even when the ID check or the network
        // check then fails.
        MetaSecReporter.report("caijing_risk_sign_sms_check_request");
        GaltaNorFourElementsSafeActivity activity2 = this.activity;
        // Posted rather than run now, so the inputs lose focus on a later pass of the UI thread,
        // after this click handler returns.
        activity2.getLayoutRootView().post (new FocusClearRunnable(activity2));
        // A failed isIdNumberValid() check logs result 1 and shows the ID error; tapping the message moves
        // focus to idInput and shows the same text in idError.
        if (!this.activity.isIdNumberValid()) {
            (this.activity.getLogger()).logNextStepResult(1, "0", this.activity.getString(R.string.cj_pay_add_new_bank_card_input_id_error));
            // The dialog's text is loaded through getStringRes with the activity's context, from
            // the same resource that was logged just above.
            GaltaNorFourElementsSafeActivity activity3 = this.activity;
            GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity3, activity3.getStringRes(activity3.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FourElementsSafeClickListener.this.activity.idInput.requestFocus();
                    FourElementsSafeClickListener.this.activity.idError.setText(FourElementsSafeClickListener.this.activity.getStringRes(FourElementsSafeClickListener.this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error));
                    FourElementsSafeClickListener.this.activity.idError.setVisibility(View.VISIBLE);
                }
            });
        } else if (ToastUtils2.isNetworkAvailable(this.activity)) {
            this.activity.submitBindCard();
            (this.activity.getLogger()).logNextStepClick();
        } else {
            // Without network nothing is submitted or logged; only a toast with the network error
            // string is shown.
            final AppCompatActivity activity3 = this.activity;
            ToastUtils2.showToast(activity3, activity3.getResources().getString(R.string.cj_pay_network_error));
        }
    }
}
