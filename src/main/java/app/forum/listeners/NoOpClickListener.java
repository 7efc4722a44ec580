/*
 * Click listener that ignores every click; it holds no state, so callers share the single
 * INSTANCE.
 */
package app.forum.listeners;

import android.view.View;

/**
 * 空点击监听器，共享单例。
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        // 不做任何操作
    }
}
