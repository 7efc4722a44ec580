/*
 * Binds the amount entry row, that is, the input, clear icon, currency unit and tips, together
 * with the keyboard manager its listeners use. The constructor loads a bold number font once into
 * the shared StyleUtils.numberTypeface and applies it to the input and the unit. It then attaches
 * click, focus, touch, text and clear listeners, each holding this holder. bindViews runs first
 * because every later step touches the views it fills.
 */
package galtanor.ui.input;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.cashier.style.AmountKeyboardManager;
import app.pay.ViewHolder2;

import com.android.ttcjpaysdk.base.ui.widget.CJPayAmountKeyboardView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAmountEditText;
import com.quasavex.assistantphone.R;

import common.style.StyleUtils;
import ui.widget.AmountTextWatcher;

public class AmountInputViewHolder extends ViewHolder2 {

    public GaltaNorAmountEditText amountInput;
    public ImageView clearIcon;
    public TextView currencyUnit;
    public TextView tips;

    /**
     * Shared by the focus, touch and row-click listeners to show the custom amount keyboard.
     */
    public AmountKeyboardManager keyboard;

    public AmountInputViewHolder(View root, AmountKeyboardManager keyboard) {
        super(root);
        bindViews(root, keyboard);

        EditText amountEdit = amountInput;
        Context inputContext = amountEdit.getContext();
        try {
            // The typeface is cached in a static field, so after one successful load the asset is
            // not read again and later holders reuse the cached font.
            if (StyleUtils.numberTypeface == null) {
                StyleUtils.numberTypeface = Typeface.createFromAsset(inputContext.getAssets(),
                        "font/cj_pay_bytenumber_bold.ttf");
            }
        } catch (Throwable ignored) {
            // keep the default typeface when the font asset cannot be loaded
        }
        amountEdit.setTypeface(StyleUtils.numberTypeface);

        TextView unitView = currencyUnit;
        Context unitContext = unitView.getContext();
        try {
            // Repeats the same check for the unit view; once the input block above has filled the
            // cache, this block only reuses it.
            if (StyleUtils.numberTypeface == null) {
                StyleUtils.numberTypeface = Typeface.createFromAsset(unitContext.getAssets(),
                        "font/cj_pay_bytenumber_bold.ttf");
            }
        } catch (Throwable ignored) {
            // keep the default typeface when the font asset cannot be loaded
        }
        unitView.setTypeface(StyleUtils.numberTypeface);

        // Tapping anywhere on the row focuses the input and can open the keyboard.
        view.setOnClickListener(new AmountKeyboardClickListener(this));

        amountInput.setOnFocusChangeListener(new AmountFocusChangeListener(this));
        amountInput.setOnTouchListener(new AmountTouchListener(this));
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput, 2, 8));
        clearIcon.setOnClickListener(new AmountClearClickListener(this));
    }

    public void bindViews(View root, AmountKeyboardManager keyboard) {
        amountInput = root.findViewById(R.id.et_input);
        clearIcon = root.findViewById(R.id.iv_clear);
        currencyUnit = root.findViewById(R.id.tv_currency_unit);
        tips = root.findViewById(R.id.tv_tips);
        this.keyboard = keyboard;
    }

    /**
     * The clear icon shows only when the field has text and has focus; empty text hides it
     * whatever the focus state.
     */
    public void updateClearIcon() {
        if (amountInput.getText().length() == 0) {
            clearIcon.setVisibility(View.GONE);
        } else {
            if (amountInput.hasFocus()) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        }
    }

    public void hideKeyboard(Context context, CJPayAmountKeyboardView view) {
        // Focus is cleared before the keyboard is hidden, so the focus listener sees a loss of
        // focus and hides the clear icon.
        amountInput.clearFocus();
        AmountKeyboardManager.hideKeyboard(context, view, null);
    }
}
