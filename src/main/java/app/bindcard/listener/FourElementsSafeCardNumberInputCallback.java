/*
 * Handles text inserted into the ID field. It removes characters matched by the filter regex for
 * the current ID type, appends the rest to the existing text with spaces stripped, cuts the result
 * to 18 characters and moves the cursor to the end.
 */
package app.bindcard.listener;

import app.cashier.style.GaltaNorIdUtils;
import app.galtanor.edittext.TextInsertListener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页输入证件号回调
 */
public class FourElementsSafeCardNumberInputCallback implements TextInsertListener {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeCardNumberInputCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInsert(String msg) {
        msg = msg.replaceAll(GaltaNorIdUtils.getIDFilterRegex(activity.idType), "");
        String raw = activity.idInput.getText().toString().replaceAll(" ", "");
        raw += msg;
        // Example: 15 existing characters plus 5 inserted give 20, which is cut to the first 18,
        // so the last 2 inserted characters are dropped.
        if(raw.length() > 18) {
            raw = raw.substring(0, 18);
        }
        activity.idInput.setText(raw);
        activity.idInput.setSelection(activity.idInput.getText().length());
    }
}
