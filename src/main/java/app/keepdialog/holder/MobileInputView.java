/*
 * Reserved-mobile input row built on CardBinView. The constructor wires in a 13-character cap, the
 * phone validator, a watcher that spaces digits at positions 3 and 7, paste handling, and focus
 * and clear callbacks. The mobile field holds a prefilled number: while it is non-null,
 * PhoneSpacingWatcher skips validation, and clearing the field sets it back to null.
 */
package app.keepdialog.holder;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistantphone.R;

import java.util.Arrays;

import app.util.text.TextHelper;
import app.util.CJPayViewUtils;
import pay.ui.GaltaNorViewUtils;

/**
 * 自定义手机号输入view
 */
public class MobileInputView extends CardBinView {
    public String mobile = null;

    public MobileInputView(View view, GaltaNorViewUtils viewUtils, String mobileTail) {
        super(view, viewUtils);
        this.mobile = mobileTail;
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        validator = new PhoneNumberValidator(this);
        inputEdit.addTextChangedListener(new PhoneSpacingWatcher(this, Arrays.asList(3, 7)));
        inputEdit.setOnPasteListener(new PastePhoneListener(this));
        focusListener = new MobileFocusListener(this);
        clearCallback = new MobileClearCallback(this);

    }

    @Override
    public void resetLabel() {
        super.resetLabel();
        if (context != null) {
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_161823_opacity_75, labelView);
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        resetLabel();
        inputEdit.setText(mobile);
        if (!TextUtils.isEmpty(mobile)) {
            // Posted so that the cursor moves to the end only after this setText and its watchers
            // have finished.
            inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    inputEdit.setSelection(inputEdit.getText().length());
                }
            });
        }
    }
}
