package app.cashier.style;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasavex.assistantphone.R;

import app.pay.sdk.cashier.style.input.TextInputListener;
import kotlin.jvm.functions.Function0;

/**
 * The SMS code field of a pay page (the EditText cj_pay_sms_code_input under the page's root): tells its listener of
 * each change, of a full code and of the done key, and opens and closes the keyboard for it.
 */
public class SmsCodeHelper {
    /** The digits of an SMS code. */
    public static final int CODE_LENGTH = 6;

    public final EditText input;
    public final TextInputListener listener;
    public final String styleName;
    public final boolean fullScreen;

    public SmsCodeHelper(View root, TextInputListener listener, String styleName, boolean fullScreen) {
        this.input = root.findViewById(R.id.cj_pay_sms_code_input);
        this.listener = listener;
        this.styleName = styleName;
        this.fullScreen = fullScreen;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SmsCodeHelper.this.listener.onTextChanged(s);
                if (s.length() == CODE_LENGTH) {
                    SmsCodeHelper.this.listener.onInputComplete();
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SmsCodeHelper.this.listener.onInputConfirm();
                return true;
            }
            return false;
        });
    }

    /** The panel height of the SMS pages, in dp. */
    public static float getHeightDp(boolean fullScreen) {
        return fullScreen ? 580f : 470f;
    }

    /** Where a loading panel starts below the page's top: under its title bar, in dp. */
    public static float getLoadingMarginTop(boolean fullScreen) {
        return fullScreen ? 0f : 50f;
    }

    /** The full-screen SMS page shows its keyboard again when it comes back. */
    public static boolean isKeyboardShowOnResume(boolean fullScreen) {
        return fullScreen;
    }

    public String getSmsCode() {
        return input.getText().toString();
    }

    /** A full code is needed when complete is set, otherwise any typed digit will do. */
    public boolean checkInput(boolean complete) {
        int length = getSmsCode().length();
        return complete ? length == CODE_LENGTH : length > 0;
    }

    public void clearInput() {
        input.setText("");
    }

    /** Back to an empty field, ready for the next code. */
    public void reset() {
        clearInput();
        input.requestFocus();
    }

    public void showKeyboard(Activity activity) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void dismiss(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /** Closes the keyboard, then runs the action once it is down. */
    public void hideKeyboardAndRun(final Function0<?> action, Activity activity) {
        if (activity != null) {
            dismiss(activity);
        }
        input.post(new Runnable() {
            @Override
            public void run() {
                action.invoke();
            }
        });
    }
}
