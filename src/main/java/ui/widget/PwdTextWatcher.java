/*
 * Records text lengths on the GaltaNorPwdEditText around each edit. The length before the change
 * goes to x, with z set to the negation of y, and the length after goes to w. Whenever w equals t
 * and a is set, a.onComplete receives the whole text.
 */
package ui.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPwdEditText;

public class PwdTextWatcher implements TextWatcher {

    public final GaltaNorPwdEditText editText;

    public PwdTextWatcher(GaltaNorPwdEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        editText.x = charSequence.toString().length();
        editText.z = !editText.y;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        editText.w = charSequence.toString().length();

        if (editText.w == editText.t && editText.a != null) {
            editText.a.onComplete(charSequence.toString());
        }

        if (editText.w > editText.x) {
            // Deletions schedule nothing; after growth, z becomes true and the view is redrawn 100
            // ms later, unless its context is gone or its activity is finishing.
            editText.postDelayed(new Runnable() {
                public void run() {
                    if (editText.getContext() == null) {
                        return;
                    }
                    if (editText.getContext() instanceof Activity && ((Activity) editText.getContext()).isFinishing()) {
                        return;
                    }
                    editText.z = true;
                    editText.postInvalidate();
                }
            }, 100L);
        }
    }
}
