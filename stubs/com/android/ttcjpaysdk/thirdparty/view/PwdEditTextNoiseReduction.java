// Stand-in for the pay SDK's password box (accessible variant): r digits, completion reported to its listener.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import ui.widget.NoiseReductionTextWatcher;

public class PwdEditTextNoiseReduction extends BasePwdEditText {
    /** Password length. */
    public int r = 6;
    /** Length now and before the last change. */
    public int t;
    public int u;
    public boolean v;
    public boolean w;
    public TextInputListener a;

    public PwdEditTextNoiseReduction(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new NoiseReductionTextWatcher(this));
    }

    /** The box's watcher reports the full password (to a); the base view is not told too, or it would report it twice. */
    @Override
    public void setOnTextInputListener(TextInputListener listener) {
        this.a = listener;
    }
}
