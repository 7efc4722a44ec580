// Stand-in for the pay SDK's SMS code box: an edit text that redraws its cells when focus moves.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import ui.widget.VerificationFocusListener;

public class GaltaNorVerificationCodeEditText extends EditText {
    /** Cell that has the cursor (-1: follow the text). */
    public int cursorCell = -1;

    public GaltaNorVerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(new VerificationFocusListener(this));
    }

    /** Moves the cursor to cell (-1: after the text) and redraws when refresh. */
    public void b(int cell, boolean refresh) {
        cursorCell = cell < 0 ? length() : cell;
        if (refresh) {
            invalidate();
        }
    }
}
