/*
 * Logs the start of ID input once per activity. The first text change that inserts into the field
 * sets the activity's idInputStarted flag and logs an input-start event.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页身份证号输入框文本监听器
 */
public class FourElementsSafeIdCardTextWatcher implements TextWatcher {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeIdCardTextWatcher(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence s, int i, int before, int i2) {
        // before == 0 means no existing characters were replaced, so only a pure insertion counts.
        // The flag is never reset here, so later edits, including typing again after clearing the
        // field, do not log again.
        if (s != null && s.length() > 0 && before == 0 && !activity.idInputStarted) {
            activity.idInputStarted = true;
            activity.getLogger().logInputStart("idCard");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
