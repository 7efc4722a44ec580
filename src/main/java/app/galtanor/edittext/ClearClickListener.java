/*
 * Click handler that empties the wrapped LabelEditText's input field and then calls the widget's
 * clearListener, if one is set.
 */
package app.galtanor.edittext;

import android.view.View;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class ClearClickListener implements View.OnClickListener {
    public final LabelEditText editText;

    public ClearClickListener(LabelEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Clearing comes first, so onClear sees an empty field.
        editText.input.setText("");
        if (editText.clearListener != null) {
            editText.clearListener.onClear();
        }
    }
}
