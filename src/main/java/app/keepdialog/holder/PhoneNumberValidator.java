/*
 * Returns true for invalid input: more than 11 characters once plain spaces are removed, or any
 * character that is neither a digit nor a Unicode space. Empty input counts as valid.
 */
package app.keepdialog.holder;

import galtanor.ui.input.EditableInputViewHolder;

/**
 * 手机号校验，格式不合法时返回true
 */
public class PhoneNumberValidator implements EditableInputViewHolder.InputValidator {

    public PhoneNumberValidator(MobileInputView mobileInput) {
    }

    @Override
    public boolean validate(String input) {

        String inputWithoutSpaces = input.replace(" ", "");


        if (inputWithoutSpaces.length() > 11) {
            return true;
        }


        for (char c : input.toCharArray()) {
            if (!Character.isDigit(c) && !Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false; 
    }
}
