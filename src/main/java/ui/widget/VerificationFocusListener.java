/*
 * Whenever the observed view's focus changes, whether it is gained or lost, this listener calls
 * b(-1, true) on editText.
 */
package ui.widget;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorVerificationCodeEditText;

public class VerificationFocusListener implements View.OnFocusChangeListener {

    public final GaltaNorVerificationCodeEditText editText;

    public VerificationFocusListener(GaltaNorVerificationCodeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        editText.b(-1, true);
    }
}
