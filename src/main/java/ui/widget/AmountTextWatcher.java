/*
 * Keeps an amount field within maxIntegerDigits whole digits and decimalDigits fraction digits.
 * onTextChanged rewrites the text while detached from the field, so its own setText cannot
 * re-enter it, and then places the cursor. afterTextChanged drops a leading zero and passes the
 * resulting text to the field's inputListener. Any exception in onTextChanged is swallowed, which
 * leaves the text as typed.
 */
package ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAmountEditText;

public class AmountTextWatcher implements TextWatcher {

    public final GaltaNorAmountEditText editText;
    public final int decimalDigits;
    public final int maxIntegerDigits;

    public AmountTextWatcher(GaltaNorAmountEditText editText, int decimalDigits, int
            maxIntegerDigits) {
        this.editText = editText;
        this.decimalDigits = decimalDigits;
        this.maxIntegerDigits = maxIntegerDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        /**
         * 以0开头未输入.
         */
        if (editable.length() > 1 && editable.toString().startsWith("0")
                && !editable.toString().substring(1, 2).equals(".")) {
            // Keeps only the second character, so "05" becomes "5", while "0.5" is left alone.
            editText.setText(editable.subSequence(1, 2));
            editText.setSelection(editText.getText().length());
        }
        if (editText.getText() != null && editText.inputListener != null) {
            editText.inputListener.onInputChanged(editText.getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        try {
            // i1 characters were replaced by i2 new ones, and the text is rebuilt only when these
            // counts differ. Example with decimalDigits 2 and maxIntegerDigits 6: "12.345" splits
            // into "12" and ".345", the fraction is cut to ".34", and the result is "12.34";
            // "1234567" becomes "123456".
            if (i2 != i1) {
                StringBuilder integerStringBuilder = new StringBuilder();
                String decimal = "";
                String integer = charSequence.toString();
                //"."的初始索引
                int dotIndex = charSequence.toString().indexOf('.');
                if (dotIndex != -1) {
                    //获取小数位
                    decimal = charSequence.toString().substring(dotIndex);
                    integer = integer.substring(0, dotIndex);
                    if (decimal.length() > this.decimalDigits + 1) {
                        decimal = decimal.substring(0, this.decimalDigits + 1);
                    }
                }
                if (integer.length() > maxIntegerDigits) {
                    integer = integer.substring(0, maxIntegerDigits);
                }
                integerStringBuilder.append(integer);
                editText.removeTextChangedListener(this);
                // A leading dot leaves the integer part empty, so a zero is put before it and ".5"
                // becomes "0.5".
                if (dotIndex == 0) {
                    integerStringBuilder.append("0").append(decimal);
                    editText.setText(integerStringBuilder);
                } else if (dotIndex != -1) {
                    integerStringBuilder.append(decimal);
                    editText.setText(integerStringBuilder);
                } else {
                    editText.setText(integerStringBuilder.toString());
                }
                editText.addTextChangedListener(this);
            }
            if (charSequence.toString().indexOf('.') == 0) {
                editText.setSelection(editText.getText().length());
            } else {
                // The cursor goes to the end of the inserted text, clamped to the text length, so
                // inserting one digit at index 3 puts it at 4.
                int newSelection = i + i2;
                if (newSelection > editText.getText().length()) {
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.setSelection(Math.max(newSelection, 0));
                }
            }
        } catch (Exception e) {
        }
    }

}
