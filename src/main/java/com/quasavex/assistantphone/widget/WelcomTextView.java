/*
 * Text view that, in every constructor, loads a font file from the app's assets and applies it,
 * then logs which constructor ran.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quasavex.assistantphone.utils.Logs;

public class WelcomTextView extends AppCompatTextView {

    public WelcomTextView(Context context) {
        super(context);
        changeTypeFace(context);
        Logs.i("0,changeTypeFace");
    }

    public WelcomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        changeTypeFace(context);
        Logs.i("1,changeTypeFace");
    }

    public WelcomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeTypeFace(context);
        Logs.i("2,changeTypeFace");
    }

    private void changeTypeFace(Context context) {
        // Each instance loads its own Typeface from this asset path; nothing is cached, so every
        // inflated view repeats the load.
        Typeface mtf = Typeface.createFromAsset(context.getAssets(), "fonts/lantingyahei.ttf");
        super.setTypeface(mtf);
    }

}
