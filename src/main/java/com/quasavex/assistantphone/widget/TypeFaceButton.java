/*
 * A plain button that sets its typeface from the bundled DIN-Bold font asset when created from a
 * layout.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class TypeFaceButton extends Button {
    public TypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Bold.otf"));
    }
}
