/*
 * Checks the ID number field of the four-elements activity when it loses focus and logs the
 * result. Invalid non-empty input shows idErrorMessage in idError and logs a failure with a reason
 * code. For the mainland type the code is 1 to 3, set by the first of the length, format and
 * checksum checks that fails, or 4 if none fails. Other types log 5. Valid input logs success, and
 * empty input logs nothing.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;

public class FourElementsIdFocusListener implements View.OnFocusChangeListener {
    public final GaltaNorFourElementsSafeActivity  activity;
    public FourElementsIdFocusListener(
            GaltaNorFourElementsSafeActivity  activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            Editable content = this.activity.idInput.getText();
            if (content != null && content.length() != 0) {
                // Validity is decided by the activity's isIdNumberValid; the checks below only
                // choose the reason code that is logged.
                if (!this.activity.isIdNumberValid()) {
                    this.activity.idError.setText(this.activity.idErrorMessage);
                    this.activity.idError.setVisibility(View.VISIBLE);
                    this.activity.getLogger().logInputCheck("idCard", 0);
                    if (this.activity.idType == GaltaNorIdType.MAINLAND) {
                        // The checks run in order, so a number that fails both length and format
                        // is reported only as reason 1.
                        if (!GaltaNorIdUtils.isIdLengthValid(content.toString())) {
                            this.activity.getLogger().logIdCardCheck(0, "1");
                        } else if (!GaltaNorIdUtils.isIdFormatValid(content.toString())) {
                            this.activity.getLogger().logIdCardCheck(0, "2");
                        } else if (!GaltaNorIdUtils.isIdChecksumValid(content.toString())) {
                            this.activity.getLogger().logIdCardCheck(0, "3");
                        } else {
                            // Reason 4 means all three utility checks passed, yet isIdNumberValid
                            // still rejected the number.
                            this.activity.getLogger().logIdCardCheck(0, "4");
                        }
                    } else {
                        // Any non-mainland type that fails validation logs reason 5, without a
                        // finer breakdown.
                        this.activity.getLogger().logIdCardCheck(0, "5");
                    }
                } else {
                    this.activity.getLogger().logInputCheck("idCard", 1);
                    this.activity.getLogger().logIdCardCheck(1, "");
                }
            }

        } else {
            // Gaining focus on a non-mainland ID type shows the keyboard hold view and scrolls to it.
            if (this.activity.idType != GaltaNorIdType.MAINLAND) {
                this.activity.holdView.setVisibility(View.VISIBLE);
                // The scroll is posted after holdView is made visible, so it runs in a later pass
                // rather than inside this focus callback.
                this.activity.scrollView.post(() -> this.activity.scrollView.smoothScrollTo(0, this.activity.holdView.getHeight()));
            }
        }
    }
}
