// Stand-in for the media chooser SDK's click debouncer: of clicks arriving in the same frame only the first runs doClick.
package com.bytedance.mediachooser.utils;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean sEnabled = true;
    private static final Runnable ENABLE_AGAIN = () -> sEnabled = true;

    @Override
    public final void onClick(View v) {
        if (sEnabled) {
            sEnabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
