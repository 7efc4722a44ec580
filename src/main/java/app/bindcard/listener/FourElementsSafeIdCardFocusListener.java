/*
 * Validates the ID field when it loses focus and reports the result. An empty field is skipped. On
 * failure it shows the activity's ID error message under the field and logs a failed input check
 * plus a reason code. On success it logs both checks as passed. Gaining focus does nothing.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页身份证输入框焦点变化监听器
 */
public class FourElementsSafeIdCardFocusListener implements View.OnFocusChangeListener {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeIdCardFocusListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            Editable idCard = activity.idInput.getText();
            // A blank field shows no error and logs nothing.
            if (idCard == null || idCard.length() == 0) {
                return;
            }

            if (!activity.isIdNumberValid()) {
                activity.idError.setText(activity.idErrorMessage);
                activity.idError.setVisibility(View.VISIBLE);

                activity.getLogger().logInputCheck("idCard", 0);
                // For mainland IDs the reason code names the first check that fails, in this
                // order: length "1", format "2", checksum "3". If all three pass but
                // isIdNumberValid still rejects the ID, the code is "4".
                if (activity.idType == GaltaNorIdType.MAINLAND) {
                    if (!GaltaNorIdUtils.isIdLengthValid(idCard.toString())) {
                        activity.getLogger().logIdCardCheck(0, "1");
                    } else if (!GaltaNorIdUtils.isIdFormatValid(idCard.toString())) {
                        activity.getLogger().logIdCardCheck(0, "2");
                    } else if (!GaltaNorIdUtils.isIdChecksumValid(idCard.toString())) {
                        activity.getLogger().logIdCardCheck(0, "3");
                    } else {
                        activity.getLogger().logIdCardCheck(0, "4");
                    }
                } else {
                    // Other ID types get "5" without any sub-check.
                    activity.getLogger().logIdCardCheck(0, "5");
                }
            } else {
                activity.getLogger().logInputCheck("idCard", 1);
                // A passing ID is logged with an empty reason code.
                activity.getLogger().logIdCardCheck(1, "");
            }
        }
    }
}
