/*
 * Runnable whose only work, when run, is to request focus for the LabelEditText's inner input
 * field.
 */
package app.galtanor.edittext;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class RequestFocusRunnable implements Runnable {
    public final LabelEditText editText;

    public RequestFocusRunnable(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void run() {
        editText.input.requestFocus();
    }
}
