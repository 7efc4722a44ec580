/*
 * Click handler that moves focus into the LabelEditText's input field. It shows the keyboard only
 * when that field can take focus from touch.
 */
package app.galtanor.edittext;

import android.view.View;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class FocusClickListener implements View.OnClickListener {

    public final LabelEditText editText;

    public FocusClickListener(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void onClick(View v) {
        editText.input.requestFocus();

        if (editText.input.isFocusable() && editText.input.isFocusableInTouchMode()) {
            editText.showKeyboard();
        }
    }
}
