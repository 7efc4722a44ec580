// Stand-in for the pay SDK's password box: t digits, completion reported to its listener.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import ui.widget.PwdTextWatcher;

public class GaltaNorPwdEditText extends BasePwdEditText {
    /** Password length. */
    public int t = 6;
    /** Length now and before the last change. */
    public int w;
    public int x;
    /** Show the last digit in the clear (y) and whether it is masked now (z). */
    public boolean y;
    public boolean z;
    public TextInputListener a;
    /** Colour of the digits while an error shows, the same for every box. */
    public static String errorTextColor;

    public GaltaNorPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new PwdTextWatcher(this));
    }

    @Override
    public void setOnTextInputListener(TextInputListener listener) {
        super.setOnTextInputListener(listener);
        this.a = listener;
    }
}
