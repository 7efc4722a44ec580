/*
 * Runnable that recomputes the widget's state with LabelEditText.computeState and stores the
 * result in the widget's savedState field.
 */
package app.galtanor.edittext;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class UpdateStateRunnable implements Runnable {

    public final LabelEditText editText;

    public UpdateStateRunnable(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void run() {
        editText.savedState = LabelEditText.computeState(editText);
    }
}
