package app.view.base.forum.helper;

/**
 * Told when the soft keyboard opens over a watched layout or closes again.
 */
public interface OnKeyboardStateListener {
    void onKeyboardStateChanged(boolean shown, int keyboardHeight);
}
