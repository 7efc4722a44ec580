/*
 * Runnable that, when run, posts an UpdateStateRunnable onto the same view, so the state is
 * computed on a later pass of the message loop.
 */
package app.galtanor.edittext;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class PostInitRunnable implements Runnable {

    public final LabelEditText editText;

    public PostInitRunnable(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void run() {
        editText.post(new UpdateStateRunnable(editText));
    }
}
