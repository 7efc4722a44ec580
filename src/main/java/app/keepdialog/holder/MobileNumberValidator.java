package app.keepdialog.holder;

import galtanor.ui.input.EditableInputViewHolder;

public class MobileNumberValidator implements EditableInputViewHolder.InputValidator {
    public MobileNumberValidator(ReservedMobilePresenter reservedMobilePresenter) {
    }

    // Returns true when the input is not a valid mobile number: more than 11 digits or a non-digit character
    @Override
    public boolean validate(String str) {
        if (str.replace(" ", "").length() > 11) {
            return true;
        }
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c) && !Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false;
    }
}
