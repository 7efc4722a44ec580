/*
 * Touch handler that shows the keyboard and requests focus when the input can take focus from
 * touch. It still lets the touch continue to other handlers.
 */
package app.galtanor.edittext;

import android.view.MotionEvent;
import android.view.View;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class LabelTouchListener implements View.OnTouchListener {
    public final LabelEditText editText;

    public LabelTouchListener(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editText.input.isFocusable() && editText.input.isFocusableInTouchMode()) {

            editText.showKeyboard();
            editText.input.requestFocus();

        }

        // 当该监听器返回true时会阻止触摸事件的向下传递
        return false;
    }
}
