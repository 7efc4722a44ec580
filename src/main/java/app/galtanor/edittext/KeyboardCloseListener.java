/*
 * Handles the talkback keyboard's close event. It hides the keyboard through the LabelEditText,
 * then takes focus away from its input field.
 */
package app.galtanor.edittext;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView;
import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class KeyboardCloseListener implements CJPayTalkbackKeyboardView.OnCloseListener {


    public final LabelEditText editText;

    public KeyboardCloseListener(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void onClose() {
        editText.hideKeyboard();
        editText.input.clearFocus();
    }
}
