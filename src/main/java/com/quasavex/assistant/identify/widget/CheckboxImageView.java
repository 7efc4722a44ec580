/*
 * Checkbox drawn as an image view whose background swaps between a checked and an unchecked
 * drawable, with the last background id kept in a public field.
 */
package com.quasavex.assistant.identify.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quasavex.assistantphone.R;

public class CheckboxImageView extends AppCompatImageView {
    public int backgroundResId = R.drawable.private_policy_check_no;

    public CheckboxImageView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Applies the unchecked drawable; the field initializer only records the id and draws
        // nothing.
        setChecked(false);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Keeps backgroundResId matching the last background set here, setChecked's included.
        this.backgroundResId = resId;
    }

    public void setChecked(boolean checked) {
        if (checked) {
            setBackgroundResource(R.drawable.private_policy_check_yes);
        } else {
            setBackgroundResource(R.drawable.private_policy_check_no);
        }
    }
}
