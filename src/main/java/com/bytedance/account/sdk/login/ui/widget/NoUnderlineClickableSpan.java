/*
 * A clickable text span that forwards clicks to a weakly held listener and draws the linked text
 * without an underline.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class NoUnderlineClickableSpan extends ClickableSpan implements View.OnClickListener {
    /**
     * If nothing else references the listener, it may be collected; clicks then do nothing.
     */
    private final WeakReference<View.OnClickListener> mWeakOnClickListener;

    public NoUnderlineClickableSpan(View.OnClickListener listener) {
        mWeakOnClickListener = new WeakReference<>(listener);
    }

    @Override
    public void onClick(@NonNull View widget) {
        View.OnClickListener listener = mWeakOnClickListener.get();
        if (listener != null) {
            listener.onClick(widget);
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies link colour and underline first; the underline is then removed.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
