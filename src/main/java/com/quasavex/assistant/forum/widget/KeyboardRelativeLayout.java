/*
 * Adds a keyboard-state watcher to a RelativeLayout. The watcher is built with this view, and a
 * listener can be passed straight through to it.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.view.base.forum.helper.KeyboardStateWatcher;
import app.view.base.forum.helper.OnKeyboardStateListener;

public class KeyboardRelativeLayout extends RelativeLayout {

    /**
     * The field initializer runs after the RelativeLayout constructor has returned, so the watcher
     * receives a view that is already constructed.
     */
    public KeyboardStateWatcher keyboardStateWatcher = new KeyboardStateWatcher(this);

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KeyboardStateWatcher getKeyboardStateWatcher() {
        return keyboardStateWatcher;
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        // Writes the watcher's listener field directly; a later call replaces the earlier
        // listener.
        keyboardStateWatcher.listener = listener;
    }
}
