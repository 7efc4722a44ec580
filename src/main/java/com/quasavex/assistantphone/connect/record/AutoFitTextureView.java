package com.quasavex.assistantphone.connect.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview of the recording page; shown mirrored when the preview is in front.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Mirrors the preview horizontally when reverse is true. */
    public void setReverse(boolean reverse) {
        setScaleX(reverse ? -1f : 1f);
    }
}
