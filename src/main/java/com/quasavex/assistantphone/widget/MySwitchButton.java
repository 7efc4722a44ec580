package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch whose listener is told which switch changed.
 */
public class MySwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MySwitchButton view, boolean isChecked);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
