// Stand-in for the pay SDK's digit keyboard: twelve keys (1-9, 0, delete) that report to a listener.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class CJPayKeyboardView extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};
    public Bitmap keyboardBitmap;
    public OnKeyListener onKeyListener;
    public boolean canVibrate;

    public CJPayKeyboardView(Context context) {
        this(context, null);
    }

    public CJPayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> {
                if (canVibrate) {
                    v.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP);
                }
                if (onKeyListener == null) {
                    return;
                }
                if ("del".equals(key)) {
                    onKeyListener.onDelete();
                } else {
                    onKeyListener.onInput(key);
                    onKeyListener.onKey(key);
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void initKeyboard() {
        setVisibility(VISIBLE);
    }

    /** A key press also gives a short vibration. */
    public void setCanVibrate(boolean canVibrate) {
        this.canVibrate = canVibrate;
    }

    public OnDoneListener onDoneListener;

    public void setOnDoneListener(OnDoneListener listener) {
        this.onDoneListener = listener;
    }

    public interface OnDoneListener {
        void onDone();
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.onKeyListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (keyboardBitmap != null && !keyboardBitmap.isRecycled()) {
            canvas.drawBitmap(keyboardBitmap, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.dispatchDraw(canvas);
    }

    public interface OnKeyListener {
        default void onInput(String key) {
        }

        default void onKey(String key) {
        }

        void onDelete();
    }
}
