package pay.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;

/**
 * The pay pages' safe keyboard helper: with the custom keyboard on, a field takes its digits from
 * the pay keyboard view instead of the system input method.
 */
public class GaltaNorViewUtils {
    public final boolean useCustomKeyboard;
    public final CJPayKeyboardView keyboardView;
    /** Told before a delete key edits the field. */
    public DeleteListener deleteCallback;
    /** Told when the pay keyboard is hidden. */
    public KeyboardStateListener keyboardStateListener;

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean shown);
    }

    /** Hides a shown pay keyboard and tells the listener; false when it was not shown. */
    public static boolean hideCustomKeyboard(Context context, View keyboardView, KeyboardStateListener listener) {
        if (keyboardView == null || keyboardView.getVisibility() != View.VISIBLE) {
            return false;
        }
        hideKeyboardView(context, keyboardView);
        if (listener != null) {
            listener.onKeyboardStateChanged(false);
        }
        return true;
    }

    public interface DeleteListener {
        void onDelete();
    }

    // The field takes letters too: the system keyboard opens instead of the pay keyboard.
    public boolean alphaKeyboard = false;

    /** Digits only, typed on the pay keyboard. */
    public void setNumberKeyboard(boolean withX) {
        alphaKeyboard = false;
    }

    /** Letters and digits, typed on the system keyboard. */
    public void setAlphaKeyboard(boolean withX) {
        alphaKeyboard = true;
    }

    public GaltaNorViewUtils(boolean useCustomKeyboard, CJPayKeyboardView keyboardView) {
        this.useCustomKeyboard = useCustomKeyboard;
        this.keyboardView = keyboardView;
    }

    /** Focuses the field and opens its keyboard. */
    public void showKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        showKeyboardFor(context, editText);
    }

    /** Opens the keyboard for the field: the pay keyboard, typing into it, or the system one. */
    public void showKeyboardFor(Context context, final EditText editText) {
        if (editText == null) {
            return;
        }
        if (!useCustomKeyboard || keyboardView == null || alphaKeyboard) {
            InputMethodManager imm = context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
            return;
        }
        hideSoftInput(context, editText);
        keyboardView.setOnKeyListener(new CJPayKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String key) {
                Editable text = editText.getText();
                int at = Math.max(editText.getSelectionStart(), 0);
                text.insert(Math.min(at, text.length()), key);
            }

            @Override
            public void onDelete() {
                if (deleteCallback != null) {
                    deleteCallback.onDelete();
                }
                Editable text = editText.getText();
                int at = Math.min(Math.max(editText.getSelectionStart(), 0), text.length());
                if (at > 0) {
                    text.delete(at - 1, at);
                }
            }
        });
        keyboardView.setVisibility(View.VISIBLE);
    }

    public static void hideKeyboardView(Context context, View keyboardView) {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
