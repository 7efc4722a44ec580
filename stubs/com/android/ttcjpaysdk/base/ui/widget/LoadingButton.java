// Stand-in for the pay SDK's loading button: a label that turns into a spinner while the page waits for the server.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingButton extends FrameLayout {
    public final TextView buttonText;
    public final ProgressBar progressBar;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonText = new TextView(context);
        buttonText.setGravity(Gravity.CENTER);
        // The label given in the layout (android:text) is what the button shows until setButtonText.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        buttonText.setText(a.getText(0));
        a.recycle();
        addView(buttonText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    public String getButtonText() {
        return buttonText.getText().toString();
    }

    /** Hides the label behind a spinner; the button takes no clicks meanwhile. */
    public void showLoading() {
        buttonText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        setClickable(false);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        buttonText.setVisibility(View.VISIBLE);
        setClickable(true);
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        buttonText.setEnabled(enabled);
        buttonText.setAlpha(enabled ? 1f : 0.4f);
    }
}
