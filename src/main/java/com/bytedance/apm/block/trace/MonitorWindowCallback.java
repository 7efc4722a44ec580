/*
 * Abstract Window.Callback wrapper that passes each event it handles straight to a wrapped
 * callback and returns that callback's result unchanged. Subclasses can add monitoring by
 * overriding single methods and calling through to the wrapped one. dispatchKeyEvent and
 * dispatchTouchEvent are not implemented here, so every concrete subclass must supply them.
 */
package com.bytedance.apm.block.trace;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Needs API 23 because the SearchEvent and typed action-mode overloads forwarded below exist on
 * Window.Callback only from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public abstract class MonitorWindowCallback implements Window.Callback {

    /**
     * Every forwarding method calls this field. It is public and not final, so it can be replaced
     * after construction, and a null value makes each forwarded call throw NullPointerException.
     */
    public Window.Callback callback;

    /**
     * Stores the callback without a null check, so a null shows up only when the first event is
     * forwarded.
     */
    public MonitorWindowCallback(Window.Callback callback) {
        this.callback = callback;
    }

    /**
     * Returning the wrapped result as is leaves the decision on whether an event was consumed to
     * the wrapped callback.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return callback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        callback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        callback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        callback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        callback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        return callback.onCreatePanelMenu(featureId, menu);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return callback.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        callback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        return callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        callback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        return callback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return callback.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        callback.onWindowFocusChanged(hasFocus);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // The parameter shadows the field, so this.callback is needed to reach the wrapped window
        // callback. Without the qualifier, the call would go to the ActionMode.Callback parameter,
        // which has no such method.
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The type argument, for example ActionMode.TYPE_FLOATING, passes through unchanged.
        return this.callback.onWindowStartingActionMode(callback, type);
    }
}
