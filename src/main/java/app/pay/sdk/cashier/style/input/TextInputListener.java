package app.pay.sdk.cashier.style.input;

import android.text.Editable;

/**
 * Hears a code input: each change, a full code, and the keyboard's done key.
 */
public interface TextInputListener {

    void onInputComplete();

    void onInputConfirm();

    void onTextChanged(Editable editable);
}
