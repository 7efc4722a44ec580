/*
 * Checks the mobile number's length when the field loses focus: non-empty text whose length is not
 * 13 shows the reserved-mobile error label, and empty text is left alone.
 */
package app.sign.ui;

import android.text.Editable;
import android.view.View;

import com.quasavex.assistantphone.R;

public class InputFocusListener implements View.OnFocusChangeListener {
    public final MobileInputViewHolder holder;

    public InputFocusListener(MobileInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            Editable editable = this.holder.editText.getText();
            // 13 equals the cap set by the mobile holder's length filter, so only a field filled
            // to that cap passes this check.
            if (editable != null && editable.length() != 0 && editable.length() != 13) {
                this.holder.showLabel(this.holder.context.getString(R.string.cj_pay_ss_input_reserved_mobile_error_tip));
            }

        }
    }
}
