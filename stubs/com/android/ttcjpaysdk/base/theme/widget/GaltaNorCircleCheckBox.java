// Stand-in for the pay SDK's round check box: a check box with a tap area around it.
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;

public class GaltaNorCircleCheckBox extends FrameLayout {
    public final CheckBox checkBox;
    /** The tick and the circle behind it. */
    public final android.view.View checkIconView;
    public final android.view.View checkBackgroundView;
    public boolean iesNewStyle;
    public boolean withCircleWhenUnchecked;

    public GaltaNorCircleCheckBox(Context context) {
        this(context, null);
    }

    public GaltaNorCircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        addView(checkBox);
        checkIconView = checkBox;
        checkBackgroundView = this;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setIESNewStyle(boolean newStyle) {
        iesNewStyle = newStyle;
    }

    public void setWithCircleWhenUnchecked(boolean withCircle) {
        withCircleWhenUnchecked = withCircle;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void toggle() {
        checkBox.toggle();
    }

    // The name the callers' obfuscated build gave toggle().
    public void a() {
        toggle();
    }

    public void setOnCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
