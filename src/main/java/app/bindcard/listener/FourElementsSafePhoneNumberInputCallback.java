/*
 * Handles text inserted into the phone field. It removes non-digits, appends the rest to the
 * current text with spaces stripped, caps the total at 11 characters and moves the cursor to the
 * end.
 */
package app.bindcard.listener;

import app.galtanor.edittext.TextInsertListener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页输入手机号回调
 */
public class FourElementsSafePhoneNumberInputCallback implements TextInsertListener {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafePhoneNumberInputCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInsert(String msg) {
        msg = msg.replaceAll("[^\\d]", "");
        String raw = activity.phoneInput.getText().toString().replaceAll(" ", "");
        raw += msg;
        // Example: field "138 0013" with pasted "+86 1234 5678" gives "1380013" plus "8612345678",
        // 17 digits, which are cut to "13800138612".
        if (raw.length() > 11) {
            raw = raw.substring(0, 11);
        }
        activity.phoneInput.setText(raw);
        activity.phoneInput.setSelection(activity.phoneInput.getText().length());
    }
}
