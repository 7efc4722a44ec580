// Stand-in for the pay SDK's shine effect: a view whose gradient shader slides across it.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class FlashLightingView extends View {
    public Matrix shaderMatrix = new Matrix();
    public BitmapShader bitmapShader;

    public FlashLightingView(Context context) {
        super(context);
    }

    public FlashLightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
