package app.cashier.style;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.android.ttcjpaysdk.base.ui.widget.CJPayAmountKeyboardView;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;

/**
 * The pay pages' own digit keyboard for an amount field: shown instead of the system keyboard,
 * its keys type into the field at the cursor.
 */
public class AmountKeyboardManager {
    public final CJPayAmountKeyboardView keyboardView;

    public AmountKeyboardManager(CJPayAmountKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public void showKeyboard(Context context, final EditText input) {
        if (keyboardView == null || input == null) {
            return;
        }
        input.setShowSoftInputOnFocus(false);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyListener(new CJPayKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String key) {
                Editable text = input.getText();
                int at = Math.max(input.getSelectionStart(), 0);
                text.insert(Math.min(at, text.length()), key);
            }

            @Override
            public void onDelete() {
                Editable text = input.getText();
                int at = Math.min(Math.max(input.getSelectionStart(), 0), text.length());
                if (at > 0) {
                    text.delete(at - 1, at);
                }
            }
        });
    }

    /** Same as showKeyboard. */
    public void show(Context context, EditText input) {
        showKeyboard(context, input);
    }

    /** Hides the keyboard view, then runs after (may be null). */
    public static void hideKeyboard(Context context, CJPayAmountKeyboardView view, Runnable after) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (after != null) {
            after.run();
        }
    }
}
