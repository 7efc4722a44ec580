package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

import cashdesk.sdk.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;

/**
 * Checks the ID number when its field loses focus and reports the outcome.
 */
public class FourElementsIdFocusListener implements View.OnFocusChangeListener {
    public final GaltaNorFourElementsActivity  activity;
    public FourElementsIdFocusListener(
            GaltaNorFourElementsActivity  activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            Editable content = this.activity.l_3.editText.getText();
            // An empty field is neither checked nor logged.
            if (content != null && content.length() != 0) {
                if (!this.activity.u2()) {
                    this.activity.l_3.showErrorState(this.activity.L);
                    this.activity.r2().m("idCard", 0);
                    // Mainland IDs record which check failed first: "1" format, "2" date, "3"
                    // checksum, "4" none of these. Other ID types record "5".
                    if (this.activity.w_3 == GaltaNorIdType.MAINLAND) {
                        if (!GaltaNorIdUtils.isValidIdFormat(content.toString())) {
                            this.activity.r2().g(0, "1");
                        } else if (!GaltaNorIdUtils.isValidIdDate(content.toString())) {
                            this.activity.r2().g(0, "2");
                        } else if (!GaltaNorIdUtils.isValidIdChecksum(content.toString())) {
                            this.activity.r2().g(0, "3");
                        } else {
                            this.activity.r2().g(0, "4");
                        }
                    } else {
                        this.activity.r2().g(0, "5");
                    }
                } else {
                    // A valid ID logs success with an empty reason.
                    this.activity.r2().m("idCard", 1);
                    this.activity.r2().g(1, "");
                }
            }

        } else {
            // Gaining focus on a non-mainland ID type shows the extra view j.A.
            if (this.activity.w_3 != GaltaNorIdType.MAINLAND) {
                this.activity.j.A.setVisibility(View.VISIBLE);
                this.activity.j.c(this.activity.getContext());
            }
        }
    }
}
