package app.view.base.forum.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a layout's window for the soft keyboard: after each layout pass it compares the visible
 * part of the window with the root view's height, and a cut of more than a quarter counts as the
 * keyboard being shown. The listener hears only changes.
 */
public class KeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public OnKeyboardStateListener listener;
    public boolean keyboardShown;

    public KeyboardStateWatcher(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardStateWatcher.this);
                v.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardStateWatcher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardStateWatcher.this);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        View root = view.getRootView();
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getHeight() - visible.bottom;
        boolean shown = keyboardHeight > root.getHeight() / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardStateChanged(shown, shown ? keyboardHeight : 0);
            }
        }
    }
}
